package org.welvalor.client.alcyone.log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Oggetto per la gestione e la creazione del file di log.
 * I log verranno conservati in file zippati nella cartella dei log, e ogni file
 * avra' come nome composta da [Data di creazione]_[Id log].zip
 * Per avere il file di log non zippato, e' suffic
 * iente effettuare l'unzipping del file stesso...
 * logPath=nome cartella log (deve essere fornito dall'esterno)
 * cacheDir=cartella per il file temporaneo
 */
public class LogWriter {
	/**
	 * The temporary .log file lives in cacheDir and its .zip goes to logPath. Both take their
	 * names from nameLogCreate().
	 */
	private File cacheURI=null;
	private File logURI=null;
	private File logFileName=null;
	private File zipLogFileName=null;
	private String sLogFileName=null;
	private BufferedWriter FileBufferOut=null;
	private PrintWriter PrintOut=null;
	private Calendar calendar=null;
	/**
	 * Constructor.
	 * @param cacheDir
	 * @param logPath
	 */
	public LogWriter(String cacheDir,String logPath) {
		cacheURI = new File(cacheDir);
		logURI = new File(logPath);
		// The calendar is fixed at construction, so every file name keeps the day the LogWriter
		// was created, even after midnight.
		calendar = new GregorianCalendar();
	}
	/**
	 * Appending data (dinamic border log)
	 * Appende i dati su logbuffer per la scrittura (Stringa)
	 * @param data 
	 */
	public void appendData(String data)	{
		// Data is silently dropped before createLogFile() or after closeLogFile(). Flushing on
		// each call keeps the temporary file current on disk.
		if ((data!=null)&&(PrintOut!=null))
		{
			PrintOut.print(data);
			PrintOut.flush();
		}
	}
	/**
	 * Restituisce il percorso del file di log temporaneo nella cartella di cache.
	 * @return percorso del file temporaneo
	 */
	public String getTmpFileName()
	{
		// This is valid only after createLogFile() has set logFileName.
		return cacheURI.getPath()+"/"+logFileName.getName();
	}
	/**
	 * Creazione file log (static border log)
	 * Crea il file temporaneo per l'appending dei dati dal buffer
	 */
	public void createLogFile()
	{
		try {
			// While a file is open, further calls do nothing, so reconnecting keeps writing to the
			// same file. The writer opens in append mode.
			if (PrintOut==null)
			{
			logFileName = new File(cacheURI.getCanonicalPath()+"/"+nameLogCreate());
			PrintOut = new PrintWriter(new BufferedWriter(new FileWriter(logFileName,true)));
			}
		} catch (IOException e) {e.printStackTrace();}
	}
	/**
	 * Chiusura file di log (static border log)
	 * Chiude il file temporaneo e ne fa la compressione.
	 * E' sufficiente per decomprimere il file estrarre il file dal rispettivo .zip
	 */
	public void closeLogFile()	{
		if (PrintOut!=null)	{
			PrintOut.close();
			// Compression runs after close() so that all buffered text is on disk. PrintOut is
			// cleared afterwards so the next createLogFile() starts a new file.
			convertLogs();
			PrintOut=null;
		}
	}
	/**
	 * Compressione file di log in .zip (static border log)
	 * Comprime il file temporaneo in un file compresso, con estensione .zip,
	 * e cancella il file temporaneo.
	 * @return true se l'operazione e' andata a buon fine
	 */
	public boolean convertLogs() {
		boolean flOperazioneValida=false;
		try	{
			// The name is computed again here. With no new entries in logPath since
			// createLogFile(), the count is the same, so the zip matches the .log name.
			String sLogFileNames= nameLogCreate();
			BufferedReader bufferIn=null;
			// This swaps the trailing "log" for "zip", so ddMMyyyy_2.log becomes ddMMyyyy_2.zip in
			// logPath.
			zipLogFileName	=	new File(logURI.getCanonicalPath()+"/"+sLogFileNames.substring(0,sLogFileNames.length()-3)+"zip");
			
			// The entry name is sLogFileName, which nameLogCreate() set on the line above.
			ZipEntry dataZip = new ZipEntry(sLogFileName);
			ZipOutputStream dataZipOut = new ZipOutputStream(new FileOutputStream(zipLogFileName));
			
			bufferIn = new BufferedReader(new FileReader(logFileName));
			
			dataZipOut.putNextEntry(dataZip);
			// Copying line by line writes every line terminator as "\n" and encodes with the
			// platform default charset.
			for (String linea = bufferIn.readLine(); linea!=null; linea=bufferIn.readLine()) 
				dataZipOut.write((linea+"\n").getBytes());			
			
			dataZipOut.closeEntry();
			dataZipOut.close();
			bufferIn.close();
			// The temporary file is deleted only when every step succeeded. After an IOException
			// it stays in the cache directory.
			logFileName.delete();
			
			flOperazioneValida=true;
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		return flOperazioneValida;
	}
	/**
	 * Creazione nuova nomenclatura file di log (internal border log)
	 * Resituisce il nome del file di log con la data di creazione e un numero di log per
	 * gruppo per data..
	 * @return nome del file di log
	 */
	private String nameLogCreate() {
		// logPath must be an existing directory, since list() returns null otherwise.
		String[] sList = logURI.list();
		
		int logId=0;
		String sDay,sLog;
		//Trovo il valore del numero di log a cui potrei far riferimento.
		sDay=""+calendar.get(Calendar.DAY_OF_MONTH);
		// Day and month are zero-padded, so the 5th of March gives "0503" followed by the year.
		if (sDay.length()<2) sDay="0"+sDay;
		sLog=sDay;
		sDay=""+(calendar.get(Calendar.MONTH)+1);
		if (sDay.length()<2) sDay="0"+sDay;
		sLog+=sDay;
		sLog+=calendar.get(Calendar.YEAR);
		for (int i=0;i<sList.length;i++)
		{
			// The id counts the entries already starting with today's prefix. With two such files
			// the name ends "_2.log".
			if (sList[i].startsWith(sLog))	logId++;
		}
		sLog+="_"+logId;
		sLog+=".log";
		sLogFileName=sLog;
		return sLog;
	}
}
