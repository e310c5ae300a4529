/*
 * Handles a DownloadManager broadcast by looking up the finished download by its id. When the
 * file's local path contains "lionMarket", it reports completion to StatisticsApi with the source
 * URL and hands the file to the package installer.
 */
package com.garnorio.lionbarsdk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.garnorio.lionbarsdk.modules.StatisticsApi;

public class DownLoadReceiver extends BroadcastReceiver {

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

		DownloadManager.Query query = new DownloadManager.Query();

		query.setFilterById(id);

		Cursor cursor = manager.query(query);

		if (cursor.moveToFirst()) {
			String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			// Downloads saved elsewhere, or rows that have no local file yet, are skipped; the
			// cursor is still closed below.
			if (localUri != null && localUri.indexOf("lionMarket") != -1) {
				String id_url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
				StatisticsApi api = new StatisticsApi();
				api.downLoadComplete(context, id_url);

				Intent i = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because a receiver's context is not an activity, and starting
				// an activity from it without this flag fails.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
				context.startActivity(i);
			}
		}
		cursor.close();

	}

}
