/*
 * Resolves the XSD files that a schema imports or includes to local files, so that SchemaFactory
 * can load them. Each systemId is first turned into an absolute URI against the base URI. A file
 * URI is opened directly. An http or https URI is served from a disk cache under
 * konfiguracja/xsd/<host><path> and downloaded on first use. Resolved http(s) files are also kept
 * in an in-memory map. Any failed lookup clears czyWszystkiePliki and may record the missing
 * file's name; the caller reads both after newSchema throws. Returning null from resolveResource
 * tells the factory to open the URI itself.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja;

import com.sun.org.apache.xerces.internal.dom.DOMInputImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;

class SciezkaWzglednaResourceResolver implements LSResourceResolver {
	
	/**
	 * Cache root directory, built once in the constructor.
	 */
	private String sciezkaCacheXsd;
	/**
	 * Maps an absolute URI string to its cache file. Only http(s) URIs are added, so file URIs go
	 * through serwujPlikZCache on every lookup.
	 */
	private Map<String, File> mapaCache = new HashMap<>();
	/**
	 * Starts true and is only ever set to false, so it reports whether any lookup during this
	 * instance's life failed.
	 */
	private boolean czyWszystkiePliki = true;
	/**
	 * Stays null when the failure was an exception or an unsupported scheme, since no File exists
	 * then.
	 */
	private String brakujacyPlik = null;
	
	public SciezkaWzglednaResourceResolver() {
		sciezkaCacheXsd = budujSciezkeXSD();
	}	
		
	/**
	 * With the working directory /app, getAbsolutePath of "." is "/app/.", so the result is
	 * "/app/./konfiguracja/xsd".
	 */
	private String budujSciezkeXSD(){
		StringBuffer sb = new StringBuffer(new File(".").getAbsolutePath());
		sb.append(File.separator);
		sb.append("konfiguracja");
		sb.append(File.separator);
		sb.append("xsd");
		return sb.toString();
	}

	private URI wygenerujURIDlaSystemID(URI baseURI, String systemId) throws URISyntaxException {
		if (systemId == null){
			return baseURI;
		}
		if ( ! systemId.startsWith("http") && ! systemId.startsWith("https")){
			return baseURI.resolve(systemId);
		}
		return new URI(systemId);
	}

	private String budujKatalogCacheDlaURI(URI uri){
		return sciezkaCacheXsd + File.separator + uri.getHost() + uri.getPath();
	}
	
	/**
	 * The file branch does not check that the file exists; resolveResource does. Any scheme other
	 * than file, http or https gives null.
	 */
	public File serwujPlikZCache(URI uri) throws IOException {
		if (uri.getScheme().equalsIgnoreCase("file")){
			return new File(uri);
		} else if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")){
			File plikCache = new File(budujKatalogCacheDlaURI(uri));
			// A file already on disk is reused, so a schema is downloaded only once across runs.
			if (! plikCache.exists()){
				// FileOutputStream cannot create missing directories, so they are made first.
				if ( ! plikCache.getParentFile().exists()){
					plikCache.getParentFile().mkdirs();
				}
				try (ReadableByteChannel rbc = Channels.newChannel(uri.toURL().openStream())) {
					otworzPlikCache(plikCache, rbc);
				}
			}
			// Recorded even when the file came from disk, so later lookups skip this method.
			mapaCache.put(uri.toString(), plikCache);
			return plikCache;
		}
		return null;
	}

	/**
	 * Copies the whole remote stream into the cache file; the file stream is closed even when the
	 * transfer fails, and a file left incomplete by a failed transfer is removed, so the next run
	 * downloads it again.
	 */
	private void otworzPlikCache(File plikCache, ReadableByteChannel rbc) throws IOException  {
		FileOutputStream fos = null;
		boolean czyPobrano = false;
		try {
			fos = new FileOutputStream(plikCache);
			// Copied as a stream: transferFrom would end a transfer that fails after its first
			// bytes without an error.
			Channels.newInputStream(rbc).transferTo(fos);
			czyPobrano = true;
		} finally {
			if (fos != null){
				fos.close();								
			}
			if (!czyPobrano){
				plikCache.delete();
			}
		}
	}
	
	/**
	 * The FileInputStream is passed as the byte stream with no encoding. This method does not
	 * close it.
	 */
	private LSInput budujInputDlaPliku(File plik, String publicId, String systemId, String baseURI) throws FileNotFoundException {
		return new DOMInputImpl(publicId, systemId, baseURI, new FileInputStream(plik), null);
	}
	
	@Override
	public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) {
		File plik;
		try {
			// A cache hit returns the stored File without calling serwujPlikZCache again.
			URI uri = new URI(baseURI);
			URI plikDoPrzetworzenia = wygenerujURIDlaSystemID(uri, systemId);
			plik = mapaCache.containsKey(plikDoPrzetworzenia.toString())?
					mapaCache.get(plikDoPrzetworzenia.toString()):serwujPlikZCache(plikDoPrzetworzenia);
			
			// Reached for a file URI that points nowhere, or for a scheme that serwujPlikZCache
			// does not handle (null).
			if (plik == null || !plik.exists()){
				czyWszystkiePliki = false;
				if (plik != null){
					brakujacyPlik = plik.getName();
				}
				return null;
			}
			return budujInputDlaPliku(plik, publicId, systemId, baseURI);
			
		} catch (URISyntaxException | IOException e) {
			// The exception is recorded and swallowed; the factory then sees null for this
			// resource.
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
			czyWszystkiePliki = false;
			return null;
		}
	}

	public boolean isCzyWszystkiePliki() {
		return czyWszystkiePliki;
	}
	
	public String pobierzNazweBrakujacegoPliku(){
		return brakujacyPlik;
	}
	
}
