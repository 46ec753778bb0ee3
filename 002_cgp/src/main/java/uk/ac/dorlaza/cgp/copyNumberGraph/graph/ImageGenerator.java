package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * This represents a component which has the ability to generate one or several charts
 *
 */
public interface ImageGenerator {

	public void setPlotComponentList(List<XYPlotComponent> plotList);
  /**
   * Call after setPlotComponentList and before requesting images; the shared x axis bounds are
   * worked out here.
   */
  public void init();
  /**
   * A single graphical component can often produces more than one image. An example is a thumb nail and an interface to zoom in on the thumbnail
   */
  public int getNumberOfImages();

  /**
   * Get the name of the image that will be produced
   * @param index the position of the image according to the method getNumberOfImages as an input and 0 base.
   */
  public String getImageName(int index);
	public List<XYTrack> getAvailableXyTracks();
	/**
	 * index runs from 0 to getNumberOfImages() - 1.
	 */
	public void pngImageStream(int index,OutputStream o) throws IOException;
  public void clear();
  public GenomicScale getGenomicScale();
  public void setGenomicScale(GenomicScale genomicScale);

}
