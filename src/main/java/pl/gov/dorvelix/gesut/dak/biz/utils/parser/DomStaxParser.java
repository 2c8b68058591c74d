/*
 * Streams an XML file with StAX and hands selected element events to registered TagProcesor
 * objects, so a large file is read without building one DOM for the whole document. Processors are
 * added with dodajProcesor before parsuj and stay registered across calls until usunProcesory. For
 * each start or end element, every processor whose event type and local tag name match is called
 * in registration order. Processors that ask for a DOM node share one DOM copy of the current
 * element.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.parser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stax.StAXSource;

import org.apache.commons.io.IOUtils;
import org.joox.JOOX;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BladParsowaniaXMLException;
import pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory.TagProcesor;

public class DomStaxParser {

    private Transformer transformer;
    private List<TagProcesor> procesory = new ArrayList<>();
    /**
     * DOM copy of the element behind the current event, shared by all matching processors of that
     * event.
     */
    private DOMResult currentDomResult = null;

    public void parsuj(String plikDoPrzetworzenia) throws FileNotFoundException, XMLStreamException, TransformerException {
        XMLInputFactory factory = XMLInputFactory.newFactory();
        // bez rozwijania zewnętrznych encji
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        FileInputStream strumienPliku = new FileInputStream(plikDoPrzetworzenia);
        XMLStreamReader reader = null;
        // The reader and the file are closed once parsing ends, also when it throws.
        try {
            reader = factory.createXMLStreamReader(strumienPliku);
            // Identity transformer used by konwertujNaDOM to copy the current element into a DOM
            // tree.
            transformer = TransformerFactory.newInstance().newTransformer();

            // iteracja po zdarzeniach StAX
            while( reader.hasNext() ) {
                int event = reader.next();

                if( event == XMLEvent.START_ELEMENT || event == XMLEvent.END_ELEMENT ) {
                    // Matching uses the local name, so a namespace prefix in the file does not
                    // affect it.
                    String tagName = reader.getLocalName();
                    currentDomResult = null;

                    for( TagProcesor procesor : procesory ) {
                        if ( event == procesor.getEvent() && tagName.equals(procesor.getTagName()) ) {
                            try {
                                // The transform reads the element's whole subtree from the reader,
                                // moving it past the element, so it can run only once per event;
                                // later processors reuse the result.
                                if( currentDomResult == null && procesor.isCzyPrzetwarzacWezelDOM() )      // mechanizm cache'owania - konwersja zostanie wykonana tylko raz dla danego zdarzenia XML
                                    currentDomResult = konwertujNaDOM(reader);
                                if( procesor.isCzyPrzetwarzacWezelDOM() )
                                    procesor.przetworz(JOOX.$(currentDomResult.getNode()).child(0), plikDoPrzetworzenia);
                                else
                                    procesor.przetworz(null, null);
                            } catch ( TransformerException e ) {
                                throw new BladParsowaniaXMLException(e.getMessage(), e);
                            }
                        }
                    }

                    // Dropped after dispatch so the copied subtree is not kept until the next
                    // element event.
                    currentDomResult = null;
                }
            }
        } finally {
            if( reader != null )
                reader.close();
            IOUtils.closeQuietly(strumienPliku);
        }
    }

    /**
     * Requires the reader to stand on the element to copy; afterwards it stands after that
     * element's end.
     */
    private DOMResult konwertujNaDOM(XMLStreamReader reader) throws TransformerException {
        DOMResult domResult = new DOMResult();
        transformer.transform(new StAXSource(reader), domResult);
        return domResult;
    }

    public void dodajProcesor(TagProcesor tagProcesor ) {
        procesory.add(tagProcesor);
    }

    public void usunProcesory() {
        procesory.clear();
    }
}
