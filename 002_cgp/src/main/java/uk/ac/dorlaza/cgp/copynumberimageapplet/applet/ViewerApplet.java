/*
 * Fetches one sample's per-chromosome data file from a URL built from applet parameters, parses
 * it, and shows it as one combined chart of three plot components that zooms only along x. init()
 * creates seven tracks, groups them into components with fixed y bounds and weights, and hands the
 * components to a combined generator. readData() then gives every track its series and fills them
 * from the parser's segments and per-position rows. Tracks are fields shared by both methods, so
 * readData has to run after they exist and before the generator's init builds the chart.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.applet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.CombinedPlotWebGraphImageGenerator;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.IntensityAreaXYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.IntensityXYChartComponent;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.IntensityXYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries;
import uk.ac.dorlaza.cgp.copynumberimageapplet.parsers.CopyNumberDataFileParser;
import uk.ac.dorlaza.cgp.copynumberimageapplet.parsers.ParserException;
import uk.ac.dorlaza.cgp.copynumberimageapplet.parsers.Segment;

public class ViewerApplet extends JApplet {
	
	private static final long serialVersionUID = -541372715430679857L;

	/**
	 * Base of the data URL, from the ftpServerURL parameter; readData adds the slash that
	 * separates it from the sample directory.
	 */
	private String ftpServerURL = "";
	
	private IntensityXYTrack intensityRatio = null;
	private IntensityAreaXYTrack majorAlleleCopyNumberSegment = null;
	private IntensityAreaXYTrack minorAlleleCopyNumberSegment = null;
	private IntensityXYTrack angleSpacePoints = null;
	private IntensityXYTrack middleFittedAngleHight = null;
	private IntensityXYTrack outerFittedAngleHight = null;
	private IntensityXYTrack probabilityBreakPoint = null;
	private IntensityXYChartComponent mainScatterPlotComponent = null;
	private IntensityXYChartComponent angleSpaceScatterPlotComponent = null; 
	private IntensityXYChartComponent breakPointScatterPlotComponent = null;
	private CombinedPlotWebGraphImageGenerator combinedPlotGraphGenerator = null;

	/**
	 * Sample id and chromosome from the applet parameters; readData uses the sample id twice, as
	 * directory name and as file-name prefix.
	 */
	String sampleId = null;
	String chr = null;
	/**
	 * One-pixel point shape shared by the intensity-ratio and allelic-angle scatter tracks.
	 */
	private Rectangle spot = null;
	
	/**
	 * Colour of the loss-of-heterozygosity series that readData adds to both fitted-angle tracks.
	 */
	private Color lohColor = Color.RED;

	/**
	 * Wires the layers bottom-up: tracks, then chart components built from lists of tracks, then
	 * the generator built from the components; data is read last, and the chart is placed in a
	 * zoomable panel.
	 */
	@Override
	public void init() {
		
       
        // The three parameters form the data file path. A missing parameter is null and appears
        // as "null" in the URL.
        this.ftpServerURL = this.getParameter("ftpServerURL");
        this.sampleId = this.getParameter("sample_id");
        this.chr = this.getParameter("chr");

		spot = new Rectangle(1, 1);
		intensityRatio = new IntensityXYTrack();
		// An alpha of 15 out of 255 makes each point almost transparent, so overlapping points
		// build up into darker areas.
		intensityRatio.setColor(new Color(0,0,205, 15));
		intensityRatio.setName("INTENSITY_RATIO");
		// Points only, with no connecting line; the shape set next is the shared one-pixel
		// rectangle.
		intensityRatio.setDisplayLine(false);
		intensityRatio.setShape(spot);

		majorAlleleCopyNumberSegment = new IntensityAreaXYTrack();
		// Opaque fills (alpha 255), unlike the near-transparent points.
		majorAlleleCopyNumberSegment.setColor(new Color(210, 230, 211, 255));
		majorAlleleCopyNumberSegment.setName("SEGMENTED_TOTAL_COPY_NUMBER");
		majorAlleleCopyNumberSegment.setDisplayLine(false);

		minorAlleleCopyNumberSegment = new IntensityAreaXYTrack();
		minorAlleleCopyNumberSegment.setColor(new Color(233, 198, 197, 255));
		minorAlleleCopyNumberSegment.setName("SEGMENTED_MINOR_COPY_NUMBER");
		minorAlleleCopyNumberSegment.setDisplayLine(false);
		 

		angleSpacePoints = new IntensityXYTrack();
		angleSpacePoints.setColor(new Color(0,0,205, 15));
		angleSpacePoints.setName("ALLILIC_ANGLE");
		angleSpacePoints.setDisplayLine(false);
		angleSpacePoints.setShape(spot);
		
		middleFittedAngleHight = new IntensityXYTrack();
		// Both fitted-angle tracks are drawn as black lines; readData gives each of them four
		// series, two of them in lohColor.
		middleFittedAngleHight.setColor(new Color(0,0,0, 255));
		middleFittedAngleHight.setName("MIDDLE_FITTED_ANGLE_HIGHT");
		middleFittedAngleHight.setDisplayLine(true);
		middleFittedAngleHight.setDiscontinuousLine(true);

		outerFittedAngleHight = new IntensityXYTrack();
		outerFittedAngleHight.setColor(new Color(0,0,0, 255));
		outerFittedAngleHight.setName("OUTER_FITTED_ANGLE_HIGHT");
		outerFittedAngleHight.setDisplayLine(true);
		outerFittedAngleHight.setDiscontinuousLine(true);
		
		probabilityBreakPoint = new IntensityXYTrack();
		probabilityBreakPoint.setColor(new Color(0,0,0, 255));
		probabilityBreakPoint.setName("INTENSITY_RATIO");
		probabilityBreakPoint.setDisplayLine(true);
		probabilityBreakPoint.setDiscontinuousLine(false);
		// The only track given an explicit one-pixel stroke.
		probabilityBreakPoint.setBrushStroke(new BasicStroke(1));
		
		// Main component: intensity points plus both segment areas, with y from -0.5 to 7 and
		// weight 7.
		List<XYTrack> mainScatterPlotComponentList = new ArrayList<XYTrack>(3);
		mainScatterPlotComponentList.add(intensityRatio);
		mainScatterPlotComponentList.add(minorAlleleCopyNumberSegment);
		mainScatterPlotComponentList.add(majorAlleleCopyNumberSegment);
		mainScatterPlotComponent = new IntensityXYChartComponent();
		mainScatterPlotComponent.setUpperPlotBound(7);
		mainScatterPlotComponent.setLowerPlotBound(-0.5f);
		mainScatterPlotComponent.setWeight(7);
		mainScatterPlotComponent.setValueType("Intensity Ratio / Copy No.");
		mainScatterPlotComponent.setTrackList(mainScatterPlotComponentList);
		
		// Allelic-angle component, with y bounds 0 to 1 and weight 5.
		List<XYTrack> angleSpaceScatterPlotComponentList = new ArrayList<XYTrack>(3);
		angleSpaceScatterPlotComponentList.add(middleFittedAngleHight);
		angleSpaceScatterPlotComponentList.add(outerFittedAngleHight);
		angleSpaceScatterPlotComponentList.add(angleSpacePoints);
		angleSpaceScatterPlotComponent = new IntensityXYChartComponent();
		angleSpaceScatterPlotComponent.setUpperPlotBound(1);
		angleSpaceScatterPlotComponent.setLowerPlotBound(0);
		angleSpaceScatterPlotComponent.setWeight(5);
		angleSpaceScatterPlotComponent.setValueType("Allelic Angle");
		angleSpaceScatterPlotComponent.setTrackList(angleSpaceScatterPlotComponentList);		

		// Break-point probability component: one track, y bounds 0 to 1 and weight 2.
		List<XYTrack> breakPointScatterPlotComponentList = new ArrayList<XYTrack>(1);
		breakPointScatterPlotComponentList.add(probabilityBreakPoint);
		breakPointScatterPlotComponent = new IntensityXYChartComponent();
		breakPointScatterPlotComponent.setUpperPlotBound(1);
		breakPointScatterPlotComponent.setLowerPlotBound(0);
		breakPointScatterPlotComponent.setWeight(2);
		breakPointScatterPlotComponent.setValueType("Prob.");
		breakPointScatterPlotComponent.setTrackList(breakPointScatterPlotComponentList);
		
		// Components go to the generator in this order: main, break-point, allelic angle, with
		// weights 7, 2 and 5.
		List<XYPlotComponent> componentList = new ArrayList<XYPlotComponent>(3);
		componentList.add(mainScatterPlotComponent);
		componentList.add(breakPointScatterPlotComponent);
		componentList.add(angleSpaceScatterPlotComponent);
		
        combinedPlotGraphGenerator = new CombinedPlotWebGraphImageGenerator();
        // Labels and the x axis are shown, and the title is empty.
        combinedPlotGraphGenerator.setDisplayLables(true);
        combinedPlotGraphGenerator.setDisplayXaxis(true);
        combinedPlotGraphGenerator.setTitle("");
        combinedPlotGraphGenerator.setPlotComponentList(componentList);
    
        // Read the data from a file.
        readData();
        
        // readData attaches and fills every track's series, so it runs before init() sets the
        // shared x axis from them and the chart is built from the generator.
        combinedPlotGraphGenerator.init();
        JFreeChart chart = combinedPlotGraphGenerator.getChart();
	
		// Preferred size is 900 by 600. A vertical trace line follows the mouse, zooming works on
		// x only, and passing null removes the popup menu.
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(900,600));
		chartPanel.setVerticalAxisTrace(true);
		chartPanel.setRangeZoomable(false);
		chartPanel.setDomainZoomable(true);
		chartPanel.setMouseZoomable(true);
		chartPanel.setPopupMenu(null);
		
			
		this.getContentPane().add(chartPanel);

	}
	
	/**
	 * Fetches, parses and loads the data file, giving every track its series. It relies on init
	 * having created the tracks, and must be called before the generator's init.
	 */
	public void readData(){
		CopyNumberDataFileParser parser = null;
		try {
			// Example: base "B", sample "S1" and chr "7" give "B/S1/S1_7.txt".
			URL url = new URL(this.ftpServerURL + "/" + this.sampleId + "/" + this.sampleId + "_" + this.chr + ".txt");
			URLConnection urlConnection = url.openConnection();
			InputStream urlIs = urlConnection.getInputStream();
			parser = new CopyNumberDataFileParser();
			parser.parse(urlIs);
			
			// Every track gets its series here, before any point is added; the segment and row
			// loops below fill them.
			XySeries majorAlleleCopyNumberSegmentSeries = new XySeries("Major Allele Copy Number");
			majorAlleleCopyNumberSegment.addXYSeries(majorAlleleCopyNumberSegmentSeries);

			XySeries minorAlleleCopyNumberSegmentSeries = new XySeries("Minor Allele Copy Number");
			minorAlleleCopyNumberSegment.addXYSeries(minorAlleleCopyNumberSegmentSeries);
			 
			// Each fitted-angle track gets four series: an upper and a lower curve, each split
			// into normal and LOH segments, and the LOH ones are drawn in lohColor.
			XySeries middleFittedAngleHightSeriesHigh = new XySeries("Middle Fitted Angle Height");
			XySeries middleFittedAngleHightSeriesLohHigh = new XySeries("Middle Fitted Angle Height (LOH)");
			XySeries middleFittedAngleHightSeriesLow = new XySeries("Middle Fitted Angle Height");
			XySeries middleFittedAngleHightSeriesLohLow = new XySeries("Middle Fitted Angle Height (LOH)");
			middleFittedAngleHight.addXYSeries(middleFittedAngleHightSeriesHigh);
			middleFittedAngleHight.addXYSeries(middleFittedAngleHightSeriesLohHigh,this.lohColor);
			middleFittedAngleHight.addXYSeries(middleFittedAngleHightSeriesLow);
			middleFittedAngleHight.addXYSeries(middleFittedAngleHightSeriesLohLow, this.lohColor);

			XySeries outerFittedAngleHightSeriesHigh = new XySeries("Outer Fitted Angle Height");
			XySeries outerFittedAngleHightSeriesLohHigh = new XySeries("Outer Fitted Angle Height(LOH)");
			XySeries outerFittedAngleHightSeriesLow = new XySeries("Outer Fitted Angle Height");
			XySeries outerFittedAngleHightSeriesLohLow = new XySeries("Outer Fitted Angle Height(LOH)");
			outerFittedAngleHight.addXYSeries(outerFittedAngleHightSeriesHigh);
			outerFittedAngleHight.addXYSeries(outerFittedAngleHightSeriesLohHigh,this.lohColor);
			outerFittedAngleHight.addXYSeries(outerFittedAngleHightSeriesLow);
			outerFittedAngleHight.addXYSeries(outerFittedAngleHightSeriesLohLow, this.lohColor);

			XySeries intensityRatioSeries = new XySeries("Intensity Ratio");
			intensityRatio.addXYSeries(intensityRatioSeries);
		
			XySeries alleleicAngleSeries = new XySeries("Allelic Angle");
			angleSpacePoints.addXYSeries(alleleicAngleSeries);
			
			XySeries breakPointSeries = new XySeries("Prob. Break");
			probabilityBreakPoint.addXYSeries(breakPointSeries);
				
			List<Segment> segments = parser.getSegments();
			// Each segment adds two points with the same value, at its start and at its stop, so
			// the series steps flat across the segment: start 1000, stop 5000 and major 2 give
			// (1000, 2) and (5000, 2).
			for (Segment seg : segments) {
				majorAlleleCopyNumberSegmentSeries.add(seg.getStart(), seg.getMajorAlleleCopyNumberSegment());
				majorAlleleCopyNumberSegmentSeries.add(seg.getStop(), seg.getMajorAlleleCopyNumberSegment());
				minorAlleleCopyNumberSegmentSeries.add(seg.getStart(), seg.getMinorAlleleCopyNumberSegment());
				minorAlleleCopyNumberSegmentSeries.add(seg.getStop(), seg.getMinorAlleleCopyNumberSegment());
				// A minor allele copy number of zero marks loss of heterozygosity.
				if(seg.getMinorAlleleCopyNumberSegment()==0){
					// Angle lines are symmetric about 1: a middle height of 0.3 puts the upper
					// line at 1.3 and the lower line at 0.7 across the segment.
					middleFittedAngleHightSeriesLohHigh.add(seg.getStart(), 1 + seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesLohHigh.add(seg.getStop(), 1 + seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesLohLow.add(seg.getStart(), 1 - seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesLohLow.add(seg.getStop(), 1 - seg.getMiddleFittedAngleHight());
					outerFittedAngleHightSeriesLohHigh.add(seg.getStart(), 1 + seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesLohHigh.add(seg.getStop(), 1 + seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesLohLow.add(seg.getStart(), 1 - seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesLohLow.add(seg.getStop(), 1 - seg.getOuterFittedAngleHight());
				}else{
					// Same points as in the LOH branch, but into the normal-coloured series.
					middleFittedAngleHightSeriesHigh.add(seg.getStart(), 1 + seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesHigh.add(seg.getStop(), 1 + seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesLow.add(seg.getStart(), 1 - seg.getMiddleFittedAngleHight());
					middleFittedAngleHightSeriesLow.add(seg.getStop(), 1 - seg.getMiddleFittedAngleHight());
					outerFittedAngleHightSeriesHigh.add(seg.getStart(), 1 + seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesHigh.add(seg.getStop(), 1 + seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesLow.add(seg.getStart(), 1 - seg.getOuterFittedAngleHight());
					outerFittedAngleHightSeriesLow.add(seg.getStop(), 1 - seg.getOuterFittedAngleHight());
				}
				
				
			}
			
			// next() moves to the following data row until it returns false; each row adds one
			// point at its position to each of the three per-position series.
			while (parser.next()){
				intensityRatioSeries.add(parser.getPos(), parser.getIntensityRatio());
				alleleicAngleSeries.add(parser.getPos(), parser.getAngleSpacePoints());
				breakPointSeries.add(parser.getPos(), parser.getProbabilityBreakPoint());
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserException e) {
			e.printStackTrace();
		}
		finally{
			// Closes the parser even when parsing fails. A failed fetch leaves it null, as close()
			// needs parse() first.
			if(parser != null)
				parser.close();
		}
		 
	}
	
	/**
	 * start and destroy only delegate to JApplet; all setup happens in init.
	 */
	@Override
	public void start(){
		super.start();
		
	}
	
	
	
	@Override
	public void destroy(){
		super.destroy();
	}
	
}
