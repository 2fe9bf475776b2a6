/*
 * Builds a per-school statistics report in com.dorletia/statistic.txt on external storage.
 * CreateStatisticFile reads the school names from DBHelper and resolves each name to a code. For
 * each code it queries the answered, nonexistent and total child counts and appends a text block
 * through writeFile. The old file is deleted before the loop, so every run starts from an empty
 * report. Each writeFile call reopens the file in append mode and recreates the folder and file
 * when needed.
 */
package com.dorletia.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SurveyStatistic {

	public static void CreateStatisticFile(Context context){
		

		DBHelper db=new DBHelper(context);

		List<String> listEcole=new ArrayList<String>();
		
		

		
		
		listEcole=db.getEcole1();
		
		File dir=new File(Environment.getExternalStorageDirectory(), "com.dorletia");
		if(!dir.exists()){
			dir.mkdirs();
		}

		File myFile = new File(dir,"statistic.txt");
		Log.e("MANDALO STAT", "yes");
		// Whether or not this creates the file, the block below deletes it, so the report never
		// keeps earlier content; the first writeFile call recreates it.
		if (!myFile.exists()) 
		{
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if(myFile.exists()){
			myFile.delete();		
		}

		
		// An empty school list writes nothing, so after the deletion above no statistic.txt is
		// left.
		for(int i=0;i<listEcole.size();i++){
		// writeFile adds its own line break after the text, so passing "\r\n" produces a blank
		// line.
		writeFile("","\r\n");
			String idEcole=db.getCodeEcole(listEcole.get(i));

			
			int comp=db.getEnfantCountAnsweredMenageInEcole(idEcole);
			int incomp=0;
			int inexist=db.getEnfantCountInexistantInEcole(idEcole);
			int synced=0;
			
			// The surveyed count is the sum of the three categories, e.g. comp 12 and inexist 3
			// give 15, and with totalenfant 40 the denominator reads "15/40".
			int enfenquete=comp+incomp+inexist;
			int totalenfant=db.getEnfantCountEcole(idEcole);
			String denominateur=""+enfenquete+"/"+totalenfant;
			
			writeFile("","\r\n");
			writeFile("","STATISTIQUES :\r\nEcole: "+listEcole.get(i)+"\r\n Enquet\u00e9/Non enquet\u00e9: "+denominateur+"\r\nComplets : "+comp+
							"\r\nIncomplets : "+incomp+"\r\nNon existant : "+inexist+"\r\nSynchronis\u00e9 : "+synced);
			
			
		}
		
		
	}
	
	/**
	 * Appends text and a line break to com.dorletia/statistic.txt on external storage, creating the
	 * folder and the file first if they are absent.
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
			// The true flag opens the FileWriter in append mode. The writer is closed on every
			// call, so successive calls add to the file in call order.
			BufferedWriter for_write = new BufferedWriter(new FileWriter(myFile,true));
			for_write.write(text);
			// newLine writes the platform separator after the text, so text that already ends in
			// "\r\n" leaves an empty line.
			for_write.newLine();
			for_write.flush();
			for_write.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
}
