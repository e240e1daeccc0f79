/*
 * Static one-line forwarders for the framework MediaDescription and its Builder. The getters read
 * a single field and return it unchanged. The setters write one field and return nothing. A
 * description is made by calling newBuilder, then any of the setters, then buildDescription. Every
 * method dereferences its first argument, so passing a null description or builder throws
 * NullPointerException.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public abstract class MediaDescriptionHelper
{
	public static CharSequence getSubtitle(MediaDescription mediadescription)
	{
		return mediadescription.getSubtitle();
	}

	public static String getMediaId(MediaDescription mediadescription)
	{
		return mediadescription.getMediaId();
	}

	public static Uri getIconUri(MediaDescription mediadescription)
	{
		return mediadescription.getIconUri();
	}

	public static Bitmap getIconBitmap(MediaDescription mediadescription)
	{
		return mediadescription.getIconBitmap();
	}

	public static CharSequence getTitle(MediaDescription mediadescription)
	{
		return mediadescription.getTitle();
	}

	/**
	 * Like every setter here, this drops the builder's own return value, so calls cannot be
	 * chained and each one takes the builder again.
	 */
	public static void setDescription(android.media.MediaDescription.Builder builder, CharSequence charsequence)
	{
		builder.setDescription(charsequence);
	}

	public static MediaDescription buildDescription(android.media.MediaDescription.Builder builder)
	{
		return builder.build();
	}

	/**
	 * Each call returns a new, empty builder, so fields set on one builder never show up in a
	 * description built from another.
	 */
	public static android.media.MediaDescription.Builder newBuilder()
	{
		return new android.media.MediaDescription.Builder();
	}

	public static CharSequence getDescription(MediaDescription mediadescription)
	{
		return mediadescription.getDescription();
	}

	public static Bundle getExtras(MediaDescription mediadescription)
	{
		return mediadescription.getExtras();
	}

	public static void setSubtitle(android.media.MediaDescription.Builder builder, CharSequence charsequence)
	{
		builder.setSubtitle(charsequence);
	}

	public static void setTitle(android.media.MediaDescription.Builder builder, CharSequence charsequence)
	{
		builder.setTitle(charsequence);
	}

	public static void setExtras(android.media.MediaDescription.Builder builder, Bundle bundle)
	{
		builder.setExtras(bundle);
	}

	public static void setIconBitmap(android.media.MediaDescription.Builder builder, Bitmap bitmap)
	{
		builder.setIconBitmap(bitmap);
	}

	public static void setIconUri(android.media.MediaDescription.Builder builder, Uri uri)
	{
		builder.setIconUri(uri);
	}

	public static void setMediaId(android.media.MediaDescription.Builder builder, String s)
	{
		builder.setMediaId(s);
	}
}
