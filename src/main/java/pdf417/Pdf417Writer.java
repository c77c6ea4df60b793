/*
 * Renders text as a PDF417 barcode into a BitMatrix. The hint-taking encode reads optional
 * settings into a zxing PDF417 encoder and two local values; encodeScaled then builds the symbol,
 * turns it to match the requested orientation and picks the largest whole scale that fits, and
 * buildMatrix draws it inside a margin.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Dimensions;

public final class Pdf417Writer implements Writer {
	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
		// Passes null hints, so every default below applies.
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents,
			BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints)
	throws WriterException {

		if (format != BarcodeFormat.PDF_417) {
			throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
		}

		com.google.zxing.pdf417.encoder.PDF417 encoder = new com.google.zxing.pdf417.encoder.PDF417();
		// defaults, overridable through the hints
		int margin = 30;
		int errorCorrectionLevel = 2;

		// Each hint value is read through toString, so typed values and their string forms both
		// work; a non-numeric margin or error level throws NumberFormatException, and an unknown
		// compaction name or charset throws from valueOf or Charset.forName.
		if (hints != null) {
			if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
				encoder.setCompact(Boolean.parseBoolean(
						hints.get(EncodeHintType.PDF417_COMPACT).toString()));
			}
			if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
				encoder.setCompaction(
						com.google.zxing.pdf417.encoder.Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
			}
			if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
				// The dimensions hint must be a Dimensions instance, or this cast throws
				// ClassCastException.
				Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
				encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
			}
			if (hints.containsKey(EncodeHintType.MARGIN)) {
				margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
			}
			if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
				errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
			}
			if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
				encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
			}
		}

		return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
	}

	private static BitMatrix encodeScaled(
			com.google.zxing.pdf417.encoder.PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin)
			throws WriterException {
		encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
		// The base matrix has one pixel per module across and four per row down; the larger scale
		// below keeps the same 1:4 ratio.
		byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
		boolean rotated = false;
		// rotate when the requested orientation differs from the barcode's
		if ((height > width) != (originalScale[0].length < originalScale.length)) {
			originalScale = rotateMatrix(originalScale);
			rotated = true;
		}

		// Integer division gives how many whole times the matrix fits. Example: width 400, height
		// 100 and a base of 20 rows by 100 columns give scaleX 4 and scaleY 5, so scale is 4; a
		// scale of 0 or 1 keeps the base matrix, which can exceed the requested size.
		int scaleX = width / originalScale[0].length;
		int scaleY = height / originalScale.length;

		int scale = Math.min(scaleX, scaleY);
		if (scale > 1) {
			byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
			if (rotated) {
				scaledMatrix = rotateMatrix(scaledMatrix);
			}
			return buildMatrix(scaledMatrix, margin);
		}
		return buildMatrix(originalScale, margin);
	}

	/**
	 * Turns the matrix a quarter clockwise: cell (y, x) moves to row x, column rows - 1 - y, so 2
	 * rows by 3 columns become 3 by 2.
	 */
	private static byte[][] rotateMatrix(byte[][] matrix) {
		byte[][] rotated = new byte[matrix[0].length][matrix.length];
		for (int y = 0; y < matrix.length; y++) {
			for (int x = 0; x < matrix[0].length; x++) {
				rotated[x][rotated[0].length - y - 1] = matrix[y][x];
			}
		}
		return rotated;
	}

	private static BitMatrix buildMatrix(byte[][] matrixScale, int margin) {
		int scaleFactor = margin * 2;
		BitMatrix matrix =
				new BitMatrix(matrixScale[0].length + scaleFactor, matrixScale.length + scaleFactor);
		matrix.clear();
		// Drawing starts at the lowest row inside the margin and moves up, so the first source row
		// ends at the bottom and the image is flipped vertically; the margin is added on all four
		// sides.
		int y = matrix.getHeight() - margin - 1;
		for (byte[] aMatrixScale : matrixScale) {
			for (int x = 0; x < matrixScale[0].length; x++) {
				if (aMatrixScale[x] == 1) {
					matrix.set(x + margin, y);
				}
			}
			y--;
		}
		return matrix;
	}
}
