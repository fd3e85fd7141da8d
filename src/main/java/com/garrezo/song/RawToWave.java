/*
 * Wraps a headerless audio file in a 44-byte WAV header so that WAV readers can open it. rawToWave
 * first reads the raw file to learn its byte count. It then writes the RIFF, fmt and data chunk
 * headers for 16-bit mono PCM at 48000 Hz through the little-endian helpers writeInt, writeShort
 * and writeString. Last, it appends the bytes that fullyReadFileToBytes returns. The raw bytes are
 * copied unchanged, so they must already be 16-bit little-endian mono samples at that rate for the
 * header to match them.
 */
package com.garrezo.song;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RawToWave {
    public void rawToWave(final File rawFile, final File waveFile) throws IOException {
        // The array is sized from the file length, and rawData.length fills both size fields of
        // the header below.
        final byte[] rawData = new byte[(int) rawFile.length()];
        DataInputStream input = null;
        try
        {
            input = new DataInputStream(new FileInputStream(rawFile));
            input.read(rawData);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        DataOutputStream output = null;
        try{
            output = new DataOutputStream(new FileOutputStream(waveFile));
            writeString(output,"RIFF");
            // The RIFF size counts everything after this field: 4 bytes for WAVE, 24 for the fmt
            // chunk and 8 for the data chunk header make 36, plus the sample bytes. For example,
            // 96000 audio bytes give 96036.
            writeInt(output,36 + rawData.length);
            writeString(output,"WAVE");
            writeString(output,"fmt ");
            writeInt(output,16);
            // Format tag 1 means uncompressed PCM; the next short, also 1, is the channel count.
            writeShort(output,(short)1);
            writeShort(output,(short)1);
            writeInt(output,48000);//sample rate
            // 48000 samples per second times 1 channel times 2 bytes gives 96000; this must change
            // along with the rate, channel count or bit depth.
            writeInt(output,48000 * 2 ); //byte rate
            // Block align is 2 bytes per sample frame, followed by 16 bits per sample.
            writeShort(output,(short)2);
            writeShort(output,(short)16);
            writeString(output,"data");
            // The data chunk size is the raw byte count; one second at this rate is 96000.
            writeInt(output,rawData.length);
            final short[] shorts = new short[rawData.length / 2];
            ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
            final ByteBuffer bytes = ByteBuffer.allocate(shorts.length * 2);
            for (final short s : shorts) {
                bytes.putShort(s);
            }
            // The sample bytes are read from rawFile a second time rather than taken from rawData,
            // so the file must stay the same between the two reads for the sizes written above to
            // match.
            output.write(fullyReadFileToBytes(rawFile));
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }
    /**
     * Reads all of f into an array sized from f.length() and keeps reading while a read returns
     * fewer bytes than asked for. Example: with size 10 and a first read of 6, remain is 4; the
     * next read fills tmpBuff and is copied to offset 10 - 4 = 6.
     */
    byte[] fullyReadFileToBytes(final File f) throws IOException {
        int size = (int) f.length();
        final byte[] bytes = new byte[size];
        final byte[] tmpBuff = new byte[size];
        final FileInputStream fis = new FileInputStream(f);
        int read = 0;

        try {
            read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e){
            throw e;
        } finally {
            fis.close();
        }

        return bytes;
    }
    /**
     * Writes the low 32 bits least-significant byte first, as RIFF requires;
     * DataOutputStream.write(int) keeps only the low 8 bits of each shifted value. Example: 1036
     * (0x40C) becomes bytes 0C 04 00 00.
     */
    private void writeInt(final DataOutputStream output, final int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    /**
     * Same little-endian order for 16 bits: 16 becomes bytes 0x10 0x00.
     */
    private void writeShort(final DataOutputStream output, final short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Writes one byte per char, the char's low 8 bits, so an ASCII chunk tag such as RIFF takes
     * exactly four bytes.
     */
    private void writeString(final DataOutputStream output, final String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }
}
