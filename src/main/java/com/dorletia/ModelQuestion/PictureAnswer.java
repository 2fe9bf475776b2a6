/*
 * Shows a picture question: a localized title, any stored picture, and a button that opens
 * CameraActivity. A stored answer other than empty or "-" is treated as a URL-safe Base64 JPEG
 * string and decoded into picAnswer. The camera is started through the hosting Activity with the
 * user id as an extra. The static encode and decode helpers define the string format the answer
 * uses. As a QuestionListActivityChild subclass, it overrides onActivityResult to put the returned
 * thumbnail into its views.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.CameraActivity;
import com.dorletia.MISApplication;
import com.dorletia.QuestionListActivityChild;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class PictureAnswer extends QuestionListActivityChild {

	/**
	 * Request code used to recognise the camera result in onActivityResult.
	 */
	public static final int REQUEST_IMAGE_CAPTURE = 0;
	ImageView mImageView;
	public ImageView picAnswer;
	String mCurrentPhotoPath;
	Context context;
	
	public PictureAnswer(final Context context, LinearLayout parent, final Question currentQuestion, final Answer currentAnswer, final int id_user, String language) {

		MISApplication.getInstance().clearAllVariable();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.answer_picture, null);

		TextView Title = (TextView) v.findViewById(R.id.picture_title);
		
		// A required question with no answer gets the "-" placeholder. The decode step below skips
		// both empty and "-".
		if(currentAnswer.getAnswer().toString().isEmpty())
		{
			if(currentQuestion.getIs_required() == 1)
			{
				currentAnswer.setAnswer("-");
			}
		}
		
		if(language.equals("fr"))
		{
			if (currentQuestion.getIs_required() == 1) {
				Title.setText(currentQuestion.getLibelle_fr().toString() + " (*)");
			}
			else
			{
				Title.setText(currentQuestion.getLibelle_fr().toString());
			}
		}
		else
		{
			if (currentQuestion.getIs_required() == 1) {
				Title.setText(currentQuestion.getLibelle_mg().toString() + " (*)");
			}
			else
			{
				Title.setText(currentQuestion.getLibelle_mg().toString());
			}
		}

		picAnswer = (ImageView) v.findViewById(R.id.picture_answered);

		// Any non-empty answer other than the placeholder "-" is decoded as an image, and only
		// IOException is caught here.
		if(!currentAnswer.getAnswer().toString().isEmpty() && !currentAnswer.getAnswer().toString().equals("-"))
		{
			try {
				picAnswer.setImageBitmap(decodeBase64(currentAnswer.getAnswer()));
				picAnswer.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ImageView takePicture = (ImageView) v.findViewById(R.id.take_picture_answer);

		takePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The user id travels to CameraActivity as the int extra "id_user". The context is
				// cast to Activity, so this view must be built with an Activity context. The
				// result goes back to that Activity under REQUEST_IMAGE_CAPTURE.
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("id_user", id_user);
				Intent camIntent = new Intent(context, CameraActivity.class);
				camIntent.putExtras(dataBundle);
				((Activity)context).startActivityForResult(camIntent, REQUEST_IMAGE_CAPTURE);
			}
		});
		parent.addView(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	    
	    // Only a successful result for this request is handled. The image is read as a Bitmap from
	    // the "data" extra.
	    if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
	        Bundle extras = data.getExtras();
	        Bitmap imageBitmap = (Bitmap) extras.get("data");
	        mImageView.setImageBitmap(imageBitmap);
			picAnswer.setImageBitmap(imageBitmap);
			picAnswer.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * Compresses to JPEG at quality 100 and encodes with Base64.URL_SAFE, as
	 * QuestionListActivityChild.encodeTobase64 stores the picture, so decodeBase64 reads both.
	 */
	public static String encodeTobase64(Bitmap image) 
	{
	    String imageEncoded;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();

	    image.compress(Bitmap.CompressFormat.JPEG,100, baos);
	    byte[] b = baos.toByteArray();
	    imageEncoded = Base64.encodeToString(b, Base64.URL_SAFE);
	    // Logs the whole encoded picture at error level, once per call.
	    Log.e("LOOK", imageEncoded);

	    return imageEncoded;

	}
	/**
	 * Decodes with URL_SAFE, the alphabet both encoders write. BitmapFactory returns null when the
	 * bytes are not an image, which clears the view.
	 */
	public static Bitmap decodeBase64(String input) throws IOException
	{
	    byte[] imageByteArray = Base64.decode(input, Base64.URL_SAFE);
	    return BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
	}
}
