package uk.ac.dorlaza.cgp.affyParsers.mapping;

/**
 * Two FeaturePairs are grouped as an <code>Entity</code> this can either be a regular probe or an allele
 * See FeatureIntensityBean for more information.
 */
public class FeaturePair {
  /**
   * Both values default to 0 when a constructor is not given them.
   */
  private float misMatch;
  private float perfectMatch;

  public FeaturePair(){
    this(0f, 0f);
  }
  /**
   * Only the perfect match is given here; the mismatch starts at 0.
   */
  public FeaturePair(float perfectMatch){
    this(perfectMatch, 0f);
  }

  public FeaturePair(float perfectMatch, float misMatch){
    this.misMatch = misMatch;
    this.perfectMatch = perfectMatch;
  }

  public float getMisMatch() {
    return misMatch;
  }

  public void setMisMatch(float misMatch) {
    this.misMatch = misMatch;
  }

  public float getPerfectMatch() {
    return perfectMatch;
  }

  public void setPerfectMatch(float perfectMatch) {
    this.perfectMatch = perfectMatch;
  }

  public String toString(){
    StringBuffer sb = new StringBuffer();

    sb.append(getClass().getName()).append(":\n");
    sb.append("perfectMatch: ").append(perfectMatch).append("\n");
    sb.append("misMatch: ").append(misMatch).append("\n");

    return sb.toString();
  }
}
