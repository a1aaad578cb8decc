package com.brivalin.mascaras.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One mask as read by Gson from assets/json/<qrCode>.json.
 */
public class FichaMascara {

  @Expose
  private String qrCode;

  @Expose
  private String title;

  /**
   * HTML, with plain newlines as line breaks.
   */
  @Expose
  private String mainText;

  @Expose
  private List<Img> imgs;

  public String getQrCode() {
    return qrCode;
  }

  public String getTitle() {
    return title;
  }

  public String getMainText() {
    return mainText;
  }

  public List<Img> getImgs() {
    return imgs;
  }
}
