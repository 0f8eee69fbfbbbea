package org.welvalor.client.alcyone;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.l2fprod.util.OS;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.welvalor.client.alcyone.gui.frmMain;
import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Classe main di Alcyone.
 * 
 */
public class Alcyone {

	 /**
	 * Entry point dell'applicazione
	 * 
	 * @param args parametri passati da riga di comando
	 */
	public static void main(String[] args) {
		
		//carico (se possibile) le preferenze dal file di configurazione
		try
		{
			// A missing file is normal on first run: preferences start empty and are written back
			// when the main window closes.
			Properties confFile = new Properties();
			confFile.loadFromXML(new FileInputStream(MemSharedObject.appPref_filename));
			MemSharedObject.appPref=confFile;
		}
		catch(FileNotFoundException fnfe)
		{
			MemSharedObject.appPref=new Properties();
		}
		catch (IOException e)
		{
			// Other read errors, such as a malformed file, are printed and startup continues
			// with empty preferences.
			e.printStackTrace();
			MemSharedObject.appPref=new Properties();
		}

		try
		{
		  // The theme pack path is relative to the working directory; any failure here is printed
		  // and the default look and feel stays.
		  SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("themepack.zip"));
		  UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");

		  // Enable JVM 1.4 native window decoration
		  if (OS.isOneDotFourOrMore())
		  {
		    // Called through reflection so the class still links on JVMs older than 1.4, where
		    // this method does not exist.
		    JFrame.class.getMethod("setDefaultLookAndFeelDecorated",
		        new Class[] { boolean.class }).invoke(null, new Object[] {
				Boolean.TRUE});
		    JDialog.class.getMethod("setDefaultLookAndFeelDecorated",
		        new Class[] { boolean.class }).invoke(null, new Object[] {
				Boolean.TRUE});
		  }

		}
		catch (ClassNotFoundException e)
		{
		  e.printStackTrace();
		}
		catch (InstantiationException e)
		{
		  e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
		  e.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException e)
		{
		  e.printStackTrace();
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}

		// Must come after the look and feel and decoration settings, which only affect windows
		// created afterwards.
		new frmMain();
	}
}
