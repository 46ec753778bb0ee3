/*
 * Applet that, on init, reads one line from a fixed FTP text file and shows it in a label, or
 * shows the exception's message if the read fails.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.applet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestApplet extends JApplet{

	@Override
	public void init() {
		String line = "";
		try {
			  URL url = new URL("ftp://ftp.genomics.example/pub/data/zdev/hw.txt");
			  URLConnection urlConnection = url.openConnection();
			  InputStream urlIs = urlConnection.getInputStream();
			  BufferedReader br = new BufferedReader(new InputStreamReader(urlIs));
			  // Only the first line is shown, and an empty file gives null.
			  line = br.readLine();
			  br.close();
		} catch (MalformedURLException e) {
			line = e.getMessage();
		} catch (IOException e) {
			line = e.getMessage();
		}catch (Exception e) {
			line = e.getMessage();
		}

		JPanel panel = new JPanel();
		panel.add(new JLabel(line));

		this.getContentPane().add(panel);
	}

}
