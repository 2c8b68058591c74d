/*
 * Renders a PDF report. The XML input stream is transformed with an XSL-FO template taken from the
 * classpath, and the result goes as SAX events straight into Apache FOP, which writes the PDF to
 * the path given at construction. Each call first builds a new FOP factory from the classpath
 * configuration. It then opens the input, the template and the output together, so all three are
 * closed whether the transformation ends normally or fails.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.raporty.pdf;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.xml.sax.SAXException;

/**
 * Buduje raport PDF: przejsciowy XML wyniku jest przeksztalcany szablonem XSL-FO, a wynik
 * renderowany przez Apache FOP do pliku o podanej sciezce.
 */
public class PDFBuilder {

    /**
     * Both resources are looked up from the classpath root because of the leading slash.
     */
    private static final String SZABLON_RAPORTU = "/raporty/raport.xsl";
    private static final String KONFIGURACJA_FOP = "/raporty/fop.xconf";

    private final String sciezkaPdf;

    public PDFBuilder(String sciezkaPdf) {
        this.sciezkaPdf = sciezkaPdf;
    }

    /**
     * Strumien XML jest zamykany po wygenerowaniu raportu.
     */
    public void wypelnijSzablon(InputStream xml) throws IOException, TransformerException, URISyntaxException, SAXException {
        FopFactory fopFactory;
        try (InputStream konfiguracja = PDFBuilder.class.getResourceAsStream(KONFIGURACJA_FOP)) {
            // The configuration's own URI is passed as the base URI, so relative references inside
            // the configuration resolve next to it. Its stream is closed as soon as the factory
            // exists.
            fopFactory = FopFactory.newInstance(PDFBuilder.class.getResource(KONFIGURACJA_FOP).toURI(), konfiguracja);
        }
        try (InputStream dane = xml;
             InputStream szablon = PDFBuilder.class.getResourceAsStream(SZABLON_RAPORTU);
             OutputStream pdf = new BufferedOutputStream(new FileOutputStream(sciezkaPdf))) {
            Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, pdf);
            // A new transformer is compiled from the template on every call, so template changes
            // on the classpath are picked up by the next report.
            Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(szablon));
            transformer.transform(new StreamSource(dane), new SAXResult(fop.getDefaultHandler()));
        }
    }
}
