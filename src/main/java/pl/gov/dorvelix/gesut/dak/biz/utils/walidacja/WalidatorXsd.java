/*
 * Builds a schema-validating SAX reader once from an XSD, then checks XML files one at a time.
 * Problems go to a DziennikHandler, and featureMember elements are counted by a ZawartoscHandler.
 * When the configuration turns XSD caching on, schema dependencies go through
 * SciezkaWzglednaResourceResolver. If the schema cannot be built, the resolver's state decides
 * which exception is thrown. The reader and content handler are shared by every sprawdzPlik call,
 * which swaps the error handler and resets the count. Calls must therefore not overlap, and
 * pobierzLiczbeObiektow reports the latest file's count.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.handlery.DziennikHandler;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.handlery.ZawartoscHandler;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladWalidatoraXsd;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakZaleznegoPlikuXSD;

public class WalidatorXsd {
	 
	private XMLReader parser;
	/**
	 * Null when caching is off; the catch block relies on that.
	 */
	private SciezkaWzglednaResourceResolver sciezkaWzglednaResourceResolver;
	private ZawartoscHandler zawartoscHandler;
	
	
	public WalidatorXsd(File plikXsd, KontrolaTask kontrolaTask) throws BladWalidatoraXsd, BrakZaleznegoPlikuXSD {
		try {
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			if (Konfiguracja.getInstancja().pobierzBool(Konfiguracja.PROPERTY_CZY_CACHOWAC_XSD)){
				sciezkaWzglednaResourceResolver = new SciezkaWzglednaResourceResolver();
				schemaFactory.setResourceResolver(sciezkaWzglednaResourceResolver);
			}
			// The resolver is called during newSchema, so its flags are already set when the catch
			// block runs.
			Schema schema = schemaFactory.newSchema(plikXsd);
			
			SAXParserFactory factory = SAXParserFactory.newInstance ();    
			// This turns off DTD validation only; schema validation comes from setSchema.
			factory.setValidating (false);
			factory.setNamespaceAware (true);
			// walidowane pliki nie mogą dołączać zewnętrznych encji
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setSchema (schema);
			parser = factory.newSAXParser().getXMLReader();

			// Created once and reused for every file.
			zawartoscHandler = new ZawartoscHandler(kontrolaTask);
			parser.setContentHandler(zawartoscHandler);
			
		} catch (SAXException | ParserConfigurationException e) {
			
			//Jeżeli wszystkie pliki zależne zostały załadowane, to informuj jako błąd walidatora,
			//w p. przeciwnym razie informuj który plik nie może zostać zaciągnięty do cache'a.
			if (sciezkaWzglednaResourceResolver == null || sciezkaWzglednaResourceResolver.isCzyWszystkiePliki()){
				throw new BladWalidatoraXsd(e);
			} else {
				throw new BrakZaleznegoPlikuXSD(sciezkaWzglednaResourceResolver.pobierzNazweBrakujacegoPliku());
			}
		}
	}
	
	
	/**
	 * Returns true only if the parser reported no warning, error or fatal error for this file. An
	 * unchecked exception such as WalidacjaXsdPrzerwanaException is not caught here.
	 */
	public boolean sprawdzPlik(File plikXml, BledyWeryfikacjiService bledyWeryfikacjiService) throws BladWalidatoraXsd {
		
		// A fresh handler per file starts with poprawny true and tags every entry with this file's
		// absolute path.
		DziennikHandler dziennikHandler = new DziennikHandler(bledyWeryfikacjiService, plikXml.getAbsolutePath());
		parser.setErrorHandler(dziennikHandler);
		
		// Without this reset the count would add up across files.
		zawartoscHandler.setLiczbaObiektow(0);
		
		try {		
			parsuj(plikXml);
			return dziennikHandler.isPoprawny();
		} catch (SAXException | IOException e) {
			throw new BladWalidatoraXsd(e);
		} 
	}
	
	
	/**
	 * The stream is closed in the finally block, so it is released also when parsing throws.
	 */
	private void parsuj(File plikXml) throws IOException, SAXException {

	    BufferedInputStream inputStream = null;
	    try {
	        inputStream = new BufferedInputStream(new FileInputStream(plikXml));
	        // A byte stream lets the parser take the encoding from the file itself.
	        parser.parse(new InputSource(inputStream));
	    } finally {
	        if (inputStream != null) {
	            inputStream.close();		        
	        }
	    }
	
	}
	
	/**
	 * Count from the latest sprawdzPlik call, partial if that parse was cut short.
	 */
	public int pobierzLiczbeObiektow(){
		return zawartoscHandler.getLiczbaObiektow();
	} 
}
