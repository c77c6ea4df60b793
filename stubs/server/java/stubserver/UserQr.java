// Stand-in backend server: the wallet member's QR code picture (its number encoded as a QR code).
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * {@code GET v1/member/qr/image/{number}}: a PNG of the number as a QR code, the picture that the member's
 * {@code qr_url} ({@code GET v1/member/me}) names.
 */
final class UserQr {

    static final String PATH = "v1/member/qr/image/";

    private UserQr() {
    }

    static MockResponse image(String number) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(number, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png.toByteArray()));
        } catch (WriterException | IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
