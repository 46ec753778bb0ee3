package uk.ac.dorlaza.cgp.affyParsers.mapping;

/**
 * This takemons all the FeaturePairs assoved with a specific SNP probeset in a single individual (ie by id_hyb).
 * Each FeaturePair correspons to a single position in a tile array tile region.
 * Two FeaturePairs are grouped as an <code>Entity</code> this can either be a regular probe or an allele. There is
 * one FeatureIntensityBean per SNP probe set per individual
 *
 */
public class FeatureIntensityBean {
  /**
   * Ids stay at -1 and affySnpId stays null until their setters are called; toString prints them
   * as they are.
   */
  private long idHyb = -1, idSnp = -1;
  private String affySnpId = null;
  private boolean hasMismatches;

  /**
   * Array lengths are fixed by the constructor. Slots start null and are filled either on the
   * first write through setFeaturePerfectMatch or setFeatureMismatch, or directly by the
   * FeaturePair setters.
   */
  private FeaturePair[] senseA, senseB;
  private FeaturePair[] antiSenseA, antiSenseB;

  /**
   *
   * @param senseA the number of Features in this object for alleleA with a sense orientation  strand
   * @param senseB the number of Features in this object for alleleB with a sense orientation  strand
   * @param antiSenseA the number of Features in this object for alleleA with a anti sense orientation strand
   * @param antiSenseB the number of Features in this object for alleleB with a anti sense orientation strand
   * @param hasMismatches should we expect mismatches in this data
   */
  public FeatureIntensityBean(int senseA, int senseB, int antiSenseA, int antiSenseB, boolean hasMismatches){
    // A zero count gives an empty array for that strand and allele, and a negative count throws
    // NegativeArraySizeException. The hasMismatches flag is only stored; no setter checks it.
    this.senseA = new FeaturePair[senseA];
    this.senseB = new FeaturePair[senseB];
    this.antiSenseA = new FeaturePair[antiSenseA];
    this. antiSenseB = new FeaturePair[antiSenseB];
    this.hasMismatches = hasMismatches;
  }

  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append(this.getClass()).append("\n");
    sb.append("id_hyb").append(this.idHyb).append("\n");
    sb.append("affy_snp_id").append(this.affySnpId).append("\n");
    sb.append("id_snp").append(this.idSnp).append("\n");

    // Rows run to the longest of the four arrays. With lengths 3, 3, 2 and 2, row 2 prints the
    // antisense pairs as zeros.
    int maxSize = this.senseA.length;
    maxSize = Math.max(maxSize, this.senseB.length);
    maxSize = Math.max(maxSize, this.antiSenseA.length);
    maxSize = Math.max(maxSize, this.antiSenseB.length);

    for(int i = 0; i < maxSize; i++){
      // Default pairs stand in for indexes past an array's end, so they print p = 0.0 m = 0.0.
      FeaturePair ASfp = new FeaturePair();
      FeaturePair BSfp = new FeaturePair();
      FeaturePair AASfp = new FeaturePair();
      FeaturePair BASfp = new FeaturePair();

      if(i < this.senseA.length) ASfp = senseA[i];
      if(i < this.senseB.length) BSfp = senseB[i];
      if(i < this.antiSenseA.length) AASfp = antiSenseA[i];
      if(i < this.antiSenseB.length) BASfp = antiSenseB[i];

      // A slot inside the array that was never set is still null, so it is replaced before its
      // getters are called.
      if(ASfp == null) ASfp = new FeaturePair();
      if(BSfp == null) BSfp = new FeaturePair();
      if(AASfp == null) AASfp = new FeaturePair();
      if(BASfp == null) BASfp = new FeaturePair();

      sb.append("\t").append("AS").append(i).append(" p = ").append(ASfp.getPerfectMatch()).append(" m = ").append(ASfp.getMisMatch()).append("\n");
      sb.append("\t").append("BS").append(i).append(" p = ").append(BSfp.getPerfectMatch()).append(" m = ").append(BSfp.getMisMatch()).append("\n");
      sb.append("\t").append("AA").append(i).append(" p = ").append(AASfp.getPerfectMatch()).append(" m = ").append(AASfp.getMisMatch()).append("\n");
      sb.append("\t").append("BA").append(i).append(" p = ").append(BASfp.getPerfectMatch()).append(" m = ").append(BASfp.getMisMatch()).append("\n");
    }

    return sb.toString();
  }

  /**
   * Sets the peremect match For the FeaturePair specified by index, sense and alleleA This handles the
   * possibility that a new FeaturePair will be created when it is first set
   * @param index the featre ppositon with in this probe set
   * @param sense is this feature fro the sense orientation probe
   * @param alleleA is this feature for the alleleA probe if not then it for alleleB
   * @param value the perfect match value
   */
  public void setFeaturePerfectMatch(int index, boolean sense, boolean alleleA, float value){
    // The four branches cover every combination of the two flags, so exactly one array is used. An
    // index outside that array throws ArrayIndexOutOfBoundsException.
    FeaturePair fp = null;
    if(sense && alleleA){
      fp = this.senseA[index];
    }else if(sense && !alleleA){
      fp = this.senseB[index];
    }else if(!sense && alleleA){
      fp = this.antiSenseA[index];
    }else if(!sense && !alleleA){
      fp = this.antiSenseB[index];
    }

    // The first write creates the pair with both values at 0, so the mismatch reads 0 until
    // setFeatureMismatch is called for the same index.
    if(fp == null){
      fp = new FeaturePair();
      if(sense && alleleA){
        this.senseA[index] = fp;
      }else if(sense && !alleleA){
        this.senseB[index] = fp;
      }else if(!sense && alleleA){
        this.antiSenseA[index] = fp;
      }else if(!sense && !alleleA){
        this.antiSenseB[index] = fp;
      }
    }

    fp.setPerfectMatch(value);
  }

  /**
   * Sets the mismatch match For the FeaturePair specified by index, sense and alleleA This handles the
   * possibility that a new FeaturePair will be created when it is first set
   * @param index the featre ppositon with in this probe set
   * @param sense is this feature fro the sense orientation probe
   * @param alleleA is this feature for the alleleA probe if not then it for alleleB
   * @param value the mismatch value
   */
  public void setFeatureMismatch(int index, boolean sense, boolean alleleA, float value){
    // This follows the same lookup and lazy creation as setFeaturePerfectMatch. Here the perfect
    // match stays 0 if it was never set.
    FeaturePair fp = null;

    if(sense && alleleA){
      fp = this.senseA[index];
    }else if(sense && !alleleA){
      fp = this.senseB[index];
    }else if(!sense && alleleA){
      fp = this.antiSenseA[index];
    }else if(!sense && !alleleA){
      fp = this.antiSenseB[index];
    }
    if(fp == null){
      fp = new FeaturePair();
      if(sense && alleleA){
        this.senseA[index] = fp;
      }else if(sense && !alleleA){
        this.senseB[index] = fp;
      }else if(!sense && alleleA){
        this.antiSenseA[index] = fp;
      }else if(!sense && !alleleA){
        this.antiSenseB[index] = fp;
      }
    }
    fp.setMisMatch(value);
  }

  /**
   * Null is rejected, so a slot that has been filled never becomes null again. An existing pair is
   * replaced, and any values written earlier through the value setters are lost.
   */
  public void setFeaturePair(int index, boolean sense, boolean alleleA, FeaturePair fp){
     if(fp == null){
      throw new IllegalArgumentException("A null FeaturePair object cannot be added to a featureIntensityBean");
    }
    if(sense && alleleA){
      this.senseA[index] = fp;
    }else if(sense && !alleleA){
      this.senseB[index] = fp;
    }else if(!sense && alleleA){
      this.antiSenseA[index] = fp;
    }else if(!sense && !alleleA){
      this.antiSenseB[index] = fp;
    }
  }

  /**
   * Gets the featurePair specified by this index, sense and alleleA
   * @param index the featre ppositon with in this probe set
   * @param sense is this feature fro the sense orientation probe
   * @param alleleA is this feature for the alleleA probe if not then it for alleleB
   * @return the FeaturePair at this position, or null if none has been set
   */
  public FeaturePair getFeaturePair(int index, boolean sense, boolean alleleA){
    // There is no bounds check here, unlike the per-array getters. An out-of-range index throws,
    // and an unset slot returns null.
    if(sense && alleleA){
      return  this.senseA[index];
    }else if(sense && !alleleA){
      return  this.senseB[index];
    }else if(!sense && alleleA){
      return  this.antiSenseA[index];
    }else if(!sense && !alleleA){
      return  this.antiSenseB[index];
    }
    return null;
  }


  /**
   * Null is returned both for an out-of-range index and for a slot that was never set.
   */
  public FeaturePair getSenseAFeature(int index){
    if(index > -1 && index < this.senseA.length){
      return this.senseA[index];
    }
    return null;
  }

  public FeaturePair getSenseBFeature(int index){
    if(index > -1 && index < this.senseB.length){
      return this.senseB[index];
    }
    return null;
  }

  public FeaturePair getAntiSenseAFeature(int index){
    if(index > -1 && index < this.antiSenseA.length){
      return this.antiSenseA[index];
    }
    return null;
  }

  public FeaturePair getAntiSenseBFeature(int index){
    if(index > -1 && index < this.antiSenseB.length){
      return this.antiSenseB[index];
    }
    return null;
  }

  /**
   * There is no bounds check, so an index outside the array throws ArrayIndexOutOfBoundsException.
   */
  public void setSenseAFeature(int index, FeaturePair fp){
    if(fp == null){
      throw new IllegalArgumentException("A null FeaturePair object cannot be added to a featureIntensityBean");
    }
    this.senseA[index] = fp;
  }

  public void setSenseBFeature(int index, FeaturePair fp){
    if(fp == null){
      throw new IllegalArgumentException("A null FeaturePair object cannot be added to a featureIntensityBean");
    }
    this.senseB[index] = fp;
  }

  public void setAntiSenseAFeature(int index, FeaturePair fp){
    if(fp == null){
      throw new IllegalArgumentException("A null FeaturePair object cannot be added to a featureIntensityBean");
    }
    this.antiSenseA[index] = fp;
  }

  public void setAntiSenseBFeature(int index, FeaturePair fp){
    if(fp == null){
      throw new IllegalArgumentException("A null FeaturePair object cannot be added to a featureIntensityBean");
    }
    this.antiSenseB[index] = fp;
  }

  /**
   * This is the array size given to the constructor, not the number of slots that have been
   * filled.
   */
  public int getNumberOfSenseAFeatures(){
    return this.senseA.length;
  }

  public int getNumberOfSenseBFeatures(){
    return this.senseB.length;
  }

  public int getNumberOfAntiSenseAFeatures(){
    return this.antiSenseA.length;
  }

  public int getNumberOfAntiSenseBFeatures(){
    return this.antiSenseB.length;
  }

  public String getAffySnpId() {
    return affySnpId;
  }

  public void setAffySnpId(String affySnpId) {
    this.affySnpId = affySnpId;
  }

  public long getIdHyb() {
    return idHyb;
  }

  public void setIdHyb(long idHyb) {
    this.idHyb = idHyb;
  }

  public long getIdSnp() {
    return idSnp;
  }

  public void setIdSnp(long idSnp) {
    this.idSnp = idSnp;
  }

  /**
   * Reports only the flag passed to the constructor.
   */
  public boolean isHasMismatches() {
    return hasMismatches;
  }
}
