package uk.ac.dorlaza.cgp.affyPublic.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javolution.util.FastMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.affyPublic.exceptions.DataIntegrityException;

/**
 * Indexes SnpView entries three ways: by affy ID, by SNP ID, and by chromosome then position. The
 * first two keep the last entry added per key.
 */
public class AffyIdMap implements Serializable {

    private static final long serialVersionUID = -5220121876028087761L;

    protected Log log = LogFactory.getLog(getClass());
    
    private int initChrSize  = 10000;

    private int positionedAddCount = 0;

    /**
     * {@link FastMap} of affy IDs mapped to {@link SnpView}
     * objects for the current idGpVersion
     */
    private Map<String, SnpView> snpsByAffyId = null;

    private Map<Long, SnpView> snpsById = null;

    /**
     * A TreeMap, so chromosomeSet, and with it merge, goes through chromosomes in ascending order.
     */
    private Map<Integer, Map<Integer, SnpView>> snpsByChromosome = null;

    /**
     * idGPv to which these IDs belong. Merging requires
     * a matching idGPv.
     */
    private long idGpVersion = -1;



    /**
     * Constructor. Takes the idGPv these affy IDs will belong to
     * @param idGpVersion
     * @param initSize Integer, initial size for collections
     */
    public AffyIdMap(long idGpVersion, int initSize) {
        int initS = initSize * 2;
        this.idGpVersion = idGpVersion;
        this.snpsByAffyId = new FastMap<String, SnpView>(initSize);
        this.snpsById = new FastMap<Long, SnpView>(initSize);
        this.snpsByChromosome = new TreeMap<Integer, Map<Integer, SnpView>>();
    }

    public AffyIdMap(long idGpVersion) {
        this(idGpVersion, 1000);
    }


    /**
     * Add a {@link SnpView} object to the affyID map
     * @param snpViewBean
     * @throws DataIntegrityException
     */
    protected void add(SnpView snpViewBean) throws DataIntegrityException {
        // A null bean is ignored. A null affy ID throws before anything is stored, so no index is
        // left half updated.
        if(snpViewBean != null) {

            // Adding it to the snpsByAffyId and snpsById structures
            String name = snpViewBean.getAffyId();
            if(name == null) {
                throw new DataIntegrityException("AffyId is null for " + snpViewBean);
            }
            this.snpsByAffyId.put(name, snpViewBean);
            this.snpsById.put(snpViewBean.getId(), snpViewBean);
            
            // Adding it to the snpsByChromosome structure
            int chr = snpViewBean.getChromosomeAsInt();
            if(chr > -1) {
                Map<Integer, SnpView> positionMap = this.snpsByChromosome.get(chr);
                if(positionMap == null) {
                    positionMap = new FastMap<Integer, SnpView>(this.initChrSize);
                    this.snpsByChromosome.put(chr, positionMap);
                }
                
                SnpView rep = null;
                // For two entries at the same position, the one with the larger ID stays; with
                // equal IDs the newer one wins. The displaced entry stays in snpsByAffyId and snpsById.
                if ((rep = positionMap.put(snpViewBean.getPosition(), snpViewBean)) != null) {
                	if (rep.getId() > snpViewBean.getId()) {
                		positionMap.put(rep.getPosition(), rep);
                		if (log.isWarnEnabled()) log.warn("SnpMapping: Overwriting probe " + snpViewBean.getAffyId() + " with " + rep.getAffyId() + 
                							" at chromosome " + chr + " " + snpViewBean.getPosition() + " : " + rep.getRsId());
                	} else {
                		if (log.isWarnEnabled()) log.warn("SnpMapping: Overwriting probe " + rep.getAffyId() + " with " + snpViewBean.getAffyId() + 
											" at chromosome " + chr + " " + snpViewBean.getPosition() + " : " + rep.getRsId());
                	}
                }
                // Counts every positioned add, including replacements, so it can exceed the number
                // of distinct positions.
                this.positionedAddCount++;
            }
        }
    }
    
    /**
     * Returns false and changes nothing for null, this map itself, or a different idGpVersion.
     * Only positions not yet present are added, but an affy ID or SNP ID already present is then
     * overwritten in snpsByAffyId and snpsById.
     */
    public boolean merge(AffyIdMap newAffyIdMap) throws DataIntegrityException {
        if(newAffyIdMap == null || newAffyIdMap == this || this.idGpVersion != newAffyIdMap.idGpVersion) {
            return false;
        }
        
        Set<Integer> chrSet = newAffyIdMap.chromosomeSet();
        for (Integer chr : chrSet) {
            Set<Integer> posSet = newAffyIdMap.positionSet(chr);
            for (Integer pos : posSet) {
                if (!containsId(chr, pos)) {
                    add(newAffyIdMap.get(chr, pos));
                }
            }
        }
        return true;
    }

    /**
     * Get the SnpView object for this affyID.
     * Returns null if no match
     * @param affyId
     * @return
     */
    public SnpView get(String affyId) {
        return this.snpsByAffyId.get(affyId);
    }
    
    public SnpView get(Long snpId) {
        return this.snpsById.get(snpId);
    }
    
    public SnpView get(Integer chr, Integer position) {
        SnpView view = null;
        Map<Integer, SnpView> chrMap = this.snpsByChromosome.get(chr);
        if (chrMap != null) {
            view = chrMap.get(position);
        }
        return view;
    }

    /**
     * Get the number of entries in the affy map 
     * @return
     */
    public int size() {
        return snpsByAffyId.size();
    }

    /**
     * Get a Set of affy IDs
     * @return
     */
    public Set<String> affyIdSet() {
        return this.snpsByAffyId.keySet();
    }

    public Set<Long> idSnpSet(){
        return this.snpsById.keySet();
    }
    
    public Set<Integer> chromosomeSet() {
        return this.snpsByChromosome.keySet();
    }
    
    /**
     * Returns a sorted copy. A chromosome with no entries passes null to the TreeSet constructor,
     * which throws NullPointerException.
     */
    public Set<Integer> positionSet(Integer chr) {
        Set<Integer> retSet = null;
        Map<Integer, SnpView> chrMap = this.snpsByChromosome.get(chr);
        if (chrMap != null) {
            retSet = chrMap.keySet();
        }
        return new TreeSet<Integer>(retSet);
    }

    /**
     * Clear the map
     */
    public void clear() {
        this.snpsByAffyId.clear();
        this.snpsById.clear();
        this.snpsByChromosome.clear();
    }

    /**
     * Check whether this AffyIdMap contains the specified ID
     * @param id
     * @return
     */
    public boolean containsId(String id) {
        if(this.snpsByAffyId.containsKey(id)) {
            return true;
        }
        return false;
    }

    public boolean containsId(Long id){
        if(this.snpsById.containsKey(id)){
            return true;
        }
        return false;
    }

    /**
     * Checks whether there is a SNP at this chromosome position
     * @param chromosome
     * @param position
     * @return
     */
    public boolean containsId(Integer chromosome, Integer position) {
        boolean ret = false;
        Map<Integer, SnpView> chrMap = this.snpsByChromosome.get(chromosome);
        if (chrMap != null) {
            ret = chrMap.containsKey(position);
        }
        return ret;
    }

    /**
     * Get the idGPv version associated with these entries
     * @return
     */
    public long getIdGpVersion() {
        return this.idGpVersion;
    }

    /**
     * Create a new AffyIdMap object from a list of SnpView entries
     * @param snpViewList
     * @param idGpVersion
     * @return
     * @throws DataIntegrityException
     */
    public static AffyIdMap generateFromList(List<SnpView> snpViewList, long idGpVersion) throws DataIntegrityException {
        AffyIdMap map = new AffyIdMap(idGpVersion, snpViewList.size());
        for(SnpView snpView : snpViewList) {
            map.add(snpView);
        }
        return map;
    }
}
