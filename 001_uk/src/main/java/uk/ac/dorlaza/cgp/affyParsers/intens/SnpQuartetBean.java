package uk.ac.dorlaza.cgp.affyParsers.intens;

import java.io.Serializable;

/**
 * Holds eight intensity values, one for each of ma, mb, pa and pb on each of the sense and
 * antisense strands.
 */
public class SnpQuartetBean implements Serializable {

  /**
   * Every value starts at -1.0, so a getter returns -1.0 for any value whose setter was never
   * called.
   */
  private double maAntiSense = -1.0, maSense = -1.0, mbAntiSense = -1.0, mbSense = -1.0, paAntiSense = -1.0, paSense = -1.0, pbAntiSense = -1.0, pbSense = -1.0;

  public SnpQuartetBean() {
    // nothing to do in here
  }

  /**
   * @return the maAntiSense
   */
  public double getMaAntiSense() {
    return maAntiSense;
  }

  /**
   * @param maAntiSense the maAntiSense to set
   */
  public void setMaAntiSense(double maAntiSense) {
    this.maAntiSense = maAntiSense;
  }

  /**
   * @return the maSense
   */
  public double getMaSense() {
    return maSense;
  }

  /**
   * @param maSense the maSense to set
   */
  public void setMaSense(double maSense) {
    this.maSense = maSense;
  }

  /**
   * @return the mbAntiSense
   */
  public double getMbAntiSense() {
    return mbAntiSense;
  }

  /**
   * @param mbAntiSense the mbAntiSense to set
   */
  public void setMbAntiSense(double mbAntiSense) {
    this.mbAntiSense = mbAntiSense;
  }

  /**
   * @return the mbSense
   */
  public double getMbSense() {
    return mbSense;
  }

  /**
   * @param mbSense the mbSense to set
   */
  public void setMbSense(double mbSense) {
    this.mbSense = mbSense;
  }

  /**
   * @return the paAntiSense
   */
  public double getPaAntiSense() {
    return paAntiSense;
  }

  /**
   * @param paAntiSense the paAntiSense to set
   */
  public void setPaAntiSense(double paAntiSense) {
    this.paAntiSense = paAntiSense;
  }

  /**
   * @return the paSense
   */
  public double getPaSense() {
    return paSense;
  }

  /**
   * @param paSense the paSense to set
   */
  public void setPaSense(double paSense) {
    this.paSense = paSense;
  }

  /**
   * @return the pbAntiSense
   */
  public double getPbAntiSense() {
    return pbAntiSense;
  }

  /**
   * @param pbAntiSense the pbAntiSense to set
   */
  public void setPbAntiSense(double pbAntiSense) {
    this.pbAntiSense = pbAntiSense;
  }

  /**
   * @return the pbSense
   */
  public double getPbSense() {
    return pbSense;
  }

  /**
   * @param pbSense the pbSense to set
   */
  public void setPbSense(double pbSense) {
    this.pbSense = pbSense;
  }

  @Override
  public String toString() {
    // Prints the class name and then one "name: value" line per field, so a value still at -1.0
    // shows as -1.0.
    StringBuffer sb = new StringBuffer();

    sb.append(getClass().getName()).append(":\n");
    sb.append("maAntiSense: ").append(maAntiSense).append("\n");
    sb.append("maSense: ").append(maSense).append("\n");
    sb.append("mbAntiSense: ").append(mbAntiSense).append("\n");
    sb.append("mbSense: ").append(mbSense).append("\n");
    sb.append("paAnitSense: ").append(paAntiSense).append("\n");
    sb.append("paSense: ").append(paSense).append("\n");
    sb.append("pbAntiSense: ").append(pbAntiSense).append("\n");
    sb.append("pbSense: ").append(pbSense).append("\n");

    return sb.toString();
  }
}
