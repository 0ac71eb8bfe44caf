/*
 * Downloads one category's content over FTP on a background thread. It connects, fetches
 * module.xml into the category folder and parses it to reset each item's completion flag and the
 * category counter. It then downloads data.zip in binary mode, creates an empty folder for each
 * menu item and unzips the archive. Progress reaches the IDownload callback as 0, then 1, then
 * calculator percentages, then 100. The Boolean result goes to onDownloadComplete on the UI
 * thread, and any failed step or exception gives false.
 */
package com.privevo.worldwideenglish.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.privevo.worldwideenglish.api.NavigationMenuAPI;
import com.privevo.worldwideenglish.appinterface.IDownload;
import com.privevo.worldwideenglish.common.CompletionCalculator;
import com.privevo.worldwideenglish.common.SDCardIO;
import com.privevo.worldwideenglish.data.ApplicationData;
import com.privevo.worldwideenglish.data.NavigationMenuData;
import com.privevo.worldwideenglish.ftp.DownloadFTP;
import com.privevo.worldwideenglish.viewinfo.ViewInfo;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPDataLoader extends AsyncTask<String, Integer, Boolean>
{
	private IDownload mCallBack = null;
	
	public FTPDataLoader(IDownload callback)
	{
		mCallBack = callback;
	}
	
	@Override
	protected Boolean doInBackground(String... params) 
	{
		try
		{
			publishProgress(0);
			
			FTPClient ftpClient = new FTPClient();
			// Connect timeout in milliseconds, so 15 seconds.
			ftpClient.setConnectTimeout(15000);
			
			// params[0] is the category id, used for the server connection and remote folder and
			// as the local folder name under /ames.
			boolean result = DownloadFTP.connect(ftpClient, params[0]);
			
			System.gc();
			
			if(!result)
			{
				return false;
			}
			
			//-----create directory-----
			String path = Environment.getExternalStorageDirectory() + "/ames/" + params[0];
			
			SDCardIO.checkDir(path);
			
			File file = SDCardIO.createFile(params[0], "module.xml");

			result = DownloadFTP.download(ftpClient, file, params[0], "module.xml");	

			System.gc();
			
			if (result)
			{
				NavigationMenuData navigationMenuData = NavigationMenuAPI.getNavigationMenuData(null, params[0], "", "", "");
				
				//-----set menu item completion into application data-----
				for (ViewInfo viewInfo : navigationMenuData.getRaws())
				{
					// Keys are the category id joined directly to the item name, so each item's
					// flag is stored per category.
					ApplicationData.setAppDataBoolean(params[0] + ((ViewInfoNavigationMenu)viewInfo).getItemName(), false);
				}

				ApplicationData.setAppDataInt(params[0] + "completion", 0);
				
				//-----run a progress calculator
				int amount = Integer.parseInt(navigationMenuData.getDataAmountTitle());
				
				//data.zip amount + unzip amount
				int amount_total = (int) (amount*1.25f);

				// The title's amount is parsed and scaled by 1.25 with truncation: an amount of
				// 400 gives 500 tasks. A non-numeric title throws, and the outer catch turns that
				// into false.
				CompletionCalculator calculator = new CompletionCalculator(amount_total);
				
				publishProgress(1);
				
				//-----download data.zip-----
				file = SDCardIO.createFile(params[0], "data.zip");
				
				result = download(ftpClient, file, params[0], "data.zip", calculator);
				
				System.gc();
				
				if(!result)
				{
					return false;
				}
				
				//-----make empty sub-directories from Menu2 raw data-----
				String categoryPath = Environment.getExternalStorageDirectory() + "/ames/" + params[0];
				for (ViewInfo viewInfo : navigationMenuData.getRaws())
				{
					path = categoryPath + "/" + ((ViewInfoNavigationMenu)viewInfo).getItemName();
					// Only item names whose canonical path stays within the category folder get a
					// folder; a name such as "../x" resolves outside it and is skipped.
					if (isInsideDir(categoryPath, path))
					{
						SDCardIO.checkDir(path);
					}
				}
				
				//-----extract downloaded data.zip-----
				result = DownloadFTP.unzipDelete(file, params[0]);
				
				System.gc();
				
				if(!result)
				{
					return false;
				}
				
				//-----disconnect FTP client-----
				try 
				{
					// A failed disconnect is only logged and does not change the successful
					// result.
					DownloadFTP.disconnect(ftpClient, params[0]);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				return false;
			}
			
			publishProgress(100);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception from any step, including parsing module.xml data, ends the task with
			// false.
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		if(mCallBack != null)
		{
			mCallBack.onDownloadProgress(values[0]);
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
		if(mCallBack != null)
		{
			mCallBack.onDownloadComplete(result);
		}
    }
	
	private static boolean isInsideDir(String baseDir, String path) throws IOException
	{
		// Canonical paths resolve "." and "..". Requiring basePath plus a separator stops a
		// sibling such as /ames/cat2 from counting as inside /ames/cat.
		String basePath = new File(baseDir).getCanonicalPath();
		String childPath = new File(path).getCanonicalPath();
		return childPath.equals(basePath) || childPath.startsWith(basePath + File.separator);
	}
	
	//binary transfer; progress is reported every 1024 buffers read
	private boolean download(FTPClient ftpClient, File downloadedFile, String param_category, String param_file, CompletionCalculator cal)
	{
		boolean res = false;
        
        try 
        {
            ftpClient.changeWorkingDirectory("www root/WorldWideEnglish/" + param_category);
            
            boolean fileTypeSet = ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            ftpClient.enterLocalPassiveMode();
            
            // The local file is opened, and so created or truncated, before the remote stream is
            // requested.
            FileOutputStream stream_local_file = new FileOutputStream(downloadedFile);
            
            InputStream stream_ftp_file = ftpClient.retrieveFileStream(param_file);
            
            if (stream_ftp_file != null)
            {
	            byte[] buffer = new byte[1024];
	            
	            if(stream_local_file != null)
	            {
	            	int count = 0;
		            int i = 0;
		            while((count = stream_ftp_file.read(buffer)) > 0)
		            {
		            	stream_local_file.write(buffer, 0, count);
		            	i++;
		            	
		            	// Each 1024 reads of up to 1024 bytes, about a megabyte at full reads,
		            	// advances the calculator by one task. A 5 MB file read in full buffers
		            	// publishes about five updates.
		            	if(i >= 1024)
		            	{
		            		i = 0;
		            		int percent = cal.incrementTasksCompletedGetCompletionPercent();
		            		publishProgress(percent);
		            	}
		            }
	            }

	            stream_ftp_file.close();
            }
            stream_local_file.close();
            if (stream_ftp_file != null) // a missing file opened no transfer: no reply would come
            	ftpClient.completePendingCommand();
            // The returned result depends only on binary mode having been set; an I/O failure
            // while reading jumps to the catches and leaves false.
            res = fileTypeSet;
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        } 
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        } 
        return res;
	}
}
