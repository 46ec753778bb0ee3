/*
 * AffyIdMap indexes these beans by affy ID, by ID and by chromosome and position, where the ID
 * decides which bean keeps a shared position. Chromosome is stored as a number, with X and Y
 * mapped to 23 and 24 on input and back to letters on output. Each numeric field starts at -1,
 * meaning not set, and AffyIdMap leaves an unset chromosome out of its chromosome index.
 */
package uk.ac.dorlaza.cgp.affyPublic.beans;

import java.io.Serializable;

/**
 * Bean holding one SNP entry: its ID, idGpVersion,
 * rs ID, affy ID, chromosome and position.
 */
public class SnpView implements Serializable {

    /**
     * ID of this SNP
     */
    private long id = -1;

    /**
     * SUID
     */
    private static final long serialVersionUID = 8458715905465260112L;

    /**
     * Held as an int but returned as long by getIdGpVersion, so the setter limits the stored range
     * to int.
     */
    private int idGpVersion = -1;

    private String rsId = null;

    private String affyId = null;

    private int chromosome = -1;

    private int position = -1;
    
   
    /**
     * Only the ID is set; all other fields keep their -1 or null defaults until their setters run.
     */
    public SnpView(long id) {
        this.setId(id);
    }

    public String getAffyId() {
        return affyId;
    }
    public void setAffyId(String affyId) {
        this.affyId = affyId;
    }

    public int getChromosomeAsInt() {
        return this.chromosome;
    }

    public String getChromosomeAsString() {
        if(chromosome == 23) {
            return "X";
        } else if(chromosome == 24) {
            return "Y";
        }
        return "" + this.chromosome;
    }


    /**
     * A null argument throws NullPointerException, and any text other than X, Y or an integer,
     * such as "XY", throws NumberFormatException. "23" and "X" store the same value.
     */
    public void setChromosome(String chromosome) {
        if(chromosome.equalsIgnoreCase("X")) {
            this.chromosome = 23;
        } else if(chromosome.equalsIgnoreCase("Y")) {
            this.chromosome = 24;
        } else {
            this.chromosome = Integer.valueOf(chromosome);
        }
    }

    public long getIdGpVersion() {
        return idGpVersion;
    }   

    public void setIdGpVersion(int idGpVersion) {
        this.idGpVersion = idGpVersion;
    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public String getRsId() {
        return rsId;
    }
    public void setRsId(String rsId) {
        this.rsId = rsId;
    }

    /**
     * Get the ID of this SNP.
     * @return
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName() + ":\n");
        sb.append("snpId = " + this.getId() + "\n");
        sb.append("idGpVersion = " + this.getIdGpVersion() + "\n");
        sb.append("rsId = " + this.getRsId() + "\n");
        sb.append("affyId = " + this.getAffyId() + "\n");
        sb.append("chromosome = " + this.getChromosomeAsString() + "\n");
        sb.append("position = " + this.getPosition() + "\n");

        return sb.toString();
    }
}
