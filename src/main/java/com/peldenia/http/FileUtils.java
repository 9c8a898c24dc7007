/*
 * File helpers for folders and a cached image fetch. tryMkdirs wraps createDirectory and turns its
 * IOException into false, and delete removes a file or a folder tree depth-first. downloadImage
 * fetches an image only when filepath is missing, writing to filepath.tmp and renaming it into
 * place after a complete copy.
 */
package com.peldenia.http;

import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtils {
	/**
	 * 尝试创建目录。若目录已存在，依然返回true。
	 */
	public static boolean tryMkdirs(File f) {
		try {
			createDirectory(f);
			return true;
		} catch (IOException e) {
		}
		return false;
	}
	
	/**
	 * 创建目录。如果不成功抛出异常。
	 */
	public static void createDirectory(File dir) throws IOException {
		if (dir.exists()) {
			if (!dir.isDirectory()) {
		        throw new IOException("File " + dir + " exists and is "
		                + "not a directory. Unable to create directory.");
		      }
		    } else {
		      // mkdirs returns false when another thread created the folder first; the isDirectory
		      // recheck accepts that case instead of throwing.
		      if (!dir.mkdirs() && !dir.isDirectory()) {
		        throw new IOException("Unable to create directory " + dir);
		      }
		    }
	}
	/**
	 * 删除文件夹和文件
	 */
	public static void delete(File file) {
		if (file == null) {
			return;
		}
		if (file.isFile()) {
			file.delete();
			return;
		}

		File[] listFiles = file.listFiles();

		// listFiles is null for a missing path or an I/O error, and then the folder itself is not
		// deleted either.
		if (listFiles != null) {
			for (File f : listFiles) {
				if (f.isDirectory()) {
					delete(f);
				} else {
					f.delete();
				}
			}

			// Deleted last, because a folder must be empty before it can be removed.
			file.delete();
		}
	}
	
	public static void downloadImage(String filepath, String imagepath){
		InputStream is = null;
		OutputStream os = null;
		File aimFile = new File(filepath);

		if (!aimFile.exists()) {
			//本地文件不存在时从服务端下载
			String mapUrl = String.format("%s%s", ConfigApp.getInstance().getUrl_img(), imagepath);
			OkHttpClient httpClient = Norrivia.getInstance().getOkHttpClient();
			Request request = new Request.Builder().url(mapUrl).build();
			//使用*.tmp临时文件名隔离未完成的下载数据
			aimFile = new File(String.format("%s.tmp", filepath));
			boolean isSuccess = false;
			try {
				File dir = new File(aimFile.getParent());
				if (!dir.exists()) {
					dir.mkdirs();
				}

				Response response = httpClient.newCall(request).execute();
				if (!response.isSuccessful()) {
					response.body().close();
					throw new IOException("Unexpected code " + response.code());
				}
				is = response.body().byteStream();
				if (!aimFile.exists()) {
					aimFile.createNewFile();
				}
				os = new FileOutputStream(aimFile);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.flush();
				isSuccess = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != is) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					if (null != os) os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The rename runs only after a full copy, so a failed download leaves only the .tmp
			// file, and a later call fetches again because filepath is still missing.
			if(isSuccess){
				aimFile.renameTo(new File(filepath));
			}
		}
	}
    
	
}
