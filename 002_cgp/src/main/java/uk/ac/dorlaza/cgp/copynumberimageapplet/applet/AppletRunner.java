package uk.ac.dorlaza.cgp.copynumberimageapplet.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Does a browser's part for an applet: creates it, hands it the name=value parameters, calls
 * init() and start() and shows it in a window. Code and document base are the working directory.
 * Usage: AppletRunner &lt;applet class&gt; [name=value ...]
 */
public class AppletRunner implements AppletStub {

	private final Map<String, String> parameters = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		run(args);
	}

	/**
	 * Returns the shown window; the applet is its content pane's only component.
	 */
	public static JFrame run(String[] args) throws Exception {
		AppletRunner stub = new AppletRunner();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			stub.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(stub);
		applet.init();
		applet.start();
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new File("").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isActive() {
		return true;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
