/*
 * Holds one favourite entry: a QR code paired with its title, as read from the Favoritos table.
 */
package com.brivalin.mascaras.beans;

public class Favorito {
  private String qrCode; 
  
  private String titulo; 

  public String getQrCode() {
    return qrCode;
  }

  public void setQrCode(String qrCode) {
    this.qrCode = qrCode;
  }

  public String getTitulo() {
    return titulo;
  }

  public void setTitulo(String titulo) {
    this.titulo = titulo;
  } 
  
  
}
