package uk.ac.dorlaza.cgp.affyParsers.misc;

import uk.ac.dorlaza.cgp.affyParsers.util.HashCodeUtil;

/**
 * Encapsulates loci info.
 */
public class Loci
{

    private String chro;
    private int pos;

    public Loci(String chro, int pos)
    {
        this.chro = chro;
        this.pos = pos;
    }

    // Getter methods.
    public String getChro()
    {
        return chro;
    }
    
    public int getPos()
    {
        return pos;
    }
    
    /**
     * For two Loci to be equal they must be in the same location
     * @return true if obj is a Loci with the same chromosome and position, false otherwise
     */
    public boolean equals(Object obj)
    {
    	if (obj instanceof Loci && ((Loci) obj).pos == pos
    			&& (chro == null ? ((Loci) obj).chro == null : chro.equals(((Loci) obj).chro)))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Chromosome and position are folded in from a seed of 23, so equal Loci hash alike.
     */
    public int hashCode()
    {
    	int ret = 23;
    	ret = HashCodeUtil.hash(ret, chro);
    	ret = HashCodeUtil.hash(ret, pos);
    	return ret;
    }

    /**
     * The output spans several lines, one per field.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer(this.getClass().getName());
        buff.append("\n Chromosome = ").append(chro);
       	buff.append("\n Position = ").append(pos);
        buff.append("\n");
        return buff.toString();
    }
}
