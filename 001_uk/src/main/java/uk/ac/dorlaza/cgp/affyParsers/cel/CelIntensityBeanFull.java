package uk.ac.dorlaza.cgp.affyParsers.cel;

/**
 * A cell intensity that also knows its position on the chip.
 */
public class CelIntensityBeanFull extends CelIntensityBean {

	private static final long serialVersionUID = 4455133126361785331L;

	private int x;

	private int y;

	public CelIntensityBeanFull(int x, int y, float mean, float sdev, short pix, int index) {
		super(mean, sdev, pix);
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
