/*
 * Compresses and decompresses zlib data with java.util.zip, from byte arrays or streams, and
 * parses a JSON object from a stream. Each method makes its own Deflater or Inflater and ends it
 * before returning, so no state is shared between calls. Errors are printed, and most methods
 * return a fallback value; compress to a stream is the only method that rethrows.
 */
package com.ralnodex.laya.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class ZLibUtil {
	/**
	 * Compresses the whole array in one pass. If deflating throws, the input array itself is
	 * returned.
	 */
	public static byte[] compress(byte[] data) {
		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(data);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			// finish() was already called, so deflate drains the output until the stream is
			// complete, 1 KB per pass.
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			data = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		compresser.end();
		return data;
	}

	/**
	 * The caller owns os. It is flushed but not closed. A write error of os is thrown.
	 */
	public static void compress(byte[] data, OutputStream os) throws IOException {
		Deflater deflater = new Deflater();
		DeflaterOutputStream dos = new DeflaterOutputStream(os, deflater);
		try {
			dos.write(data, 0, data.length);
			dos.finish();
			dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Frees the native deflater memory; closing dos would close os too.
			deflater.end();
		}
	}


	/**
	 * data must be one complete zlib stream. On any failure the input array itself is returned,
	 * not an empty one.
	 */
	public static byte[] decompress(byte[] data) {
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// When inflate yields nothing and wants more input or a dictionary, the loop would
				// never end, so this stops it with an exception.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("truncated data or a preset dictionary");
				}
				bos.write(buf, 0, i);
			}
			data = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				bos.close();
				decompresser.end();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
    /**
     * Decompresses like decompress(byte[]), then decodes with the platform default charset;
     * returns "" on failure.
     */
    public static String decompress_str(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("truncated data or a preset dictionary");
                }
                bos.write(buf, 0, i);
            }
            return new String(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                bos.close();
                decompresser.end();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
	/**
	 * Reads until read returns 0 or less; each read requests at most as many bytes as the previous
	 * one returned, starting at 1024. On an IOException the bytes inflated so far are returned.
	 */
	public static byte[] decompress(InputStream is) {
		Inflater inflater = new Inflater();
		InflaterInputStream decompresser = new InflaterInputStream(is, inflater);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		int i = 1024;
		try {
			byte[] buf = new byte[1024];
			while ((i = decompresser.read(buf, 0, i)) > 0) {
				bos.write(buf, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Frees the native inflater memory; is stays open for its owner.
			inflater.end();
		}
		return bos.toByteArray();
	}

	/**
	 * Lines are joined with their line breaks dropped and decoded with the default charset;
	 * try-with-resources closes is. Returns null for a null stream, a read error or text that is
	 * not a JSON object.
	 */
	public static JSONObject readJsonObjectFromInputStream(InputStream is) {
        if(is ==null) return null;
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            return new JSONObject(sb.toString());
        } catch (Exception e) {
	        e.printStackTrace();
	        return null;
        }
    }
}
