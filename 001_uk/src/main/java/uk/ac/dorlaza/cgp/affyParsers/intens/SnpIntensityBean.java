/*
 * Holds one row of an intensity file: its Probe Set identifier and its quartets, in the order they
 * were added.
 */
package uk.ac.dorlaza.cgp.affyParsers.intens;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SnpIntensityBean implements Serializable {
    private String affyNum;
    private List<SnpQuartetBean> quartetList;
    
    /**
     * Starts with the identifier "-1", which stays until setAffyNum() is called.
     */
    public SnpIntensityBean(){
        this("-1");
    }
    
    public SnpIntensityBean(String affyNum){
        this.affyNum = affyNum;
        this.quartetList = new ArrayList<SnpQuartetBean>();
    }
    
    public String getAffyNum() {
        return affyNum;
    }
    
    public void setAffyNum(String affyNum) {
        this.affyNum = affyNum;
    }

    public void addQuartet(SnpQuartetBean quartet){
        quartetList.add(quartet);
    }

    /**
     * Returns the list field itself, so changes made through it show in this bean.
     */
    public List<SnpQuartetBean> getSnpQuartetList(){
        return quartetList;
    }
    
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName() + ":\n");
        sb.append("affyNum: " + affyNum + "\n");
        if(quartetList != null){
            for(int i=0; i<quartetList.size(); i++){
                sb.append("summaryList[" + i + "]: " + quartetList.get(i).toString() + "\n");
            }
        }else{
            sb.append("summaryList: null\n");
        }
        return sb.toString();
    }

}
