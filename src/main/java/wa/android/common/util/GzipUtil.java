/*
 * Compresses and decompresses whole byte arrays in memory with GZIP. Both methods return null
 * instead of throwing when an IOException occurs, such as on input that is not valid GZIP data.
 */
package wa.android.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	
	/**
	 * 压缩
	 */
	public static byte[] compress(byte[] body){
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		GZIPOutputStream gout;
		try {
			 gout = new GZIPOutputStream(out);
			 gout.write(body);
			 // close finishes the GZIP stream and writes its trailer, so the output is complete
			 // only after this call.
			 gout.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}
	
	/**
	 * 解压
	 */
	public static byte[] decompress(byte[] compressedBytes){
		ByteArrayInputStream bin;
		GZIPInputStream gin;
		byte[] buffer;
		ByteArrayOutputStream out;
		try {
			bin = new ByteArrayInputStream(compressedBytes);
			gin = new GZIPInputStream(bin);
			  buffer = new byte[4096];
			  out = new ByteArrayOutputStream();
			  while (true) {
				  // Reads in 4096-byte chunks until -1 signals the end of the stream, and copies
				  // only bytesRead bytes from each chunk.
				  int bytesRead = gin.read(buffer, 0, buffer.length);
				  if(bytesRead == -1) {
					  break;
				  }
				  out.write(buffer,0,bytesRead);
			  }
			  out.flush();
			  out.close();
			  gin.close();
			  bin.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}
}
