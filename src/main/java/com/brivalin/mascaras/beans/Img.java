/*
 * Plain data holder for one image's order, file name and technical text.
 */
package com.brivalin.mascaras.beans;

import com.google.gson.annotations.Expose;

public class Img {
  
  @Expose
  private int order;
  
  @Expose
  private String imgFile;
  
  @Expose
  private String techData;

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getImgFile() {
    return imgFile;
  }

  public void setImgFile(String imgFile) {
    this.imgFile = imgFile;
  }

  public String getTechData() {
    return techData;
  }

  public void setTechData(String techData) {
    this.techData = techData;
  }
}
