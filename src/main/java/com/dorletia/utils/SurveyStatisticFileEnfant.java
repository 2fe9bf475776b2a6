/*
 * Writes a per-household status list followed by totals to com.dorletia/statistic.txt on external
 * storage. SurveyStatistic writes to the same path, and each CreateStatisticFile deletes the file
 * first, so whichever runs last replaces the other's report. Each line is appended through
 * writeFile, which reopens the file every time.
 */
package com.dorletia.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dorletia.models.ListViewHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class SurveyStatisticFileEnfant {

	public static void CreateStatisticFile(Context context){

		DBHelper db=new DBHelper(context);
		List<ListViewHolder> allAnsweredMenage= db.getAllAnsweredMenageForView();
		int complet=0;
		int incomplet=0;
		int inexistant=0;
		
		
		File dir=new File(Environment.getExternalStorageDirectory(), "com.dorletia");
		if(!dir.exists()){
			dir.mkdirs();
		}

		File myFile = new File(dir,"statistic.txt");
		Log.e("MANDALO STAT", "yes");
		if (!myFile.exists()) 
		{
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The file is removed regardless of the creation step above, so the list starts empty and
		// writeFile recreates the file.
		if(myFile.exists()){
			myFile.delete();		
		}

		

		// Holders whose status is neither 2 nor 3 get no line and are not counted.
		for(ListViewHolder holder: allAnsweredMenage) {
			// status 3: complete, status 2: incomplete
			if(holder.getStatus() == 3){
				SurveyStatisticFileEnfant.writeFile("", holder.getLabel()+"-----> JAUNE"+"\r\n");
				complet++;
			} else 	if(holder.getStatus() == 2){
				SurveyStatisticFileEnfant.writeFile("", holder.getLabel()+"-----> ROUGE"+"\r\n");
				incomplet++;
			
			}
		
			}
		
			SurveyStatisticFileEnfant.writeFile("","\r\n");
			
			
			// Example: holders with statuses 3, 2 and 1 give "complets : 1" and "imcomplets : 1",
			// and the third holder is absent from both the list and the totals.
			SurveyStatisticFileEnfant.writeFile("","STATISTIQUES :\r\n"+"complets : "+complet+"\r\nimcomplets : "+incomplet+
							"\r\nNon existant : "+inexistant);
			
		
		
		
	}
	
	/**
	 * Appends text plus a platform line break to statistic.txt, creating the folder and the file
	 * first if they are absent.
	 */
	public static void writeFile(String dir,String text) 
	{
		File dirf = new File(Environment.getExternalStorageDirectory(), "com.dorletia");
		if(!dirf.exists()){
			dirf.mkdirs();
		}
		Log.e("MANDALO STAT", "yes");
		File myFile = new File(dirf,"statistic.txt");
		if (!myFile.exists()) 
		{
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			BufferedWriter for_write = new BufferedWriter(new FileWriter(myFile,true));
			for_write.write(text);
			for_write.newLine();
			for_write.flush();
			for_write.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
}
