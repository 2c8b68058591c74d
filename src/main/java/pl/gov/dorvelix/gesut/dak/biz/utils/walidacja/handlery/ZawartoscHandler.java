/*
 * Counts featureMember elements while parsing and stops the parse when the running task has been
 * cancelled. It matches on local name only, so any namespace prefix counts.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.handlery;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.WalidacjaXsdPrzerwanaException;

public class ZawartoscHandler extends DefaultHandler{

	private int liczbaObiektow = 0;
	private KontrolaTask<Void> kontrolaTask;
	
	public ZawartoscHandler(KontrolaTask kontrolaTask) {
		this.kontrolaTask = kontrolaTask;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Checked at each element start, so cancellation takes effect at the next element. The
		// unchecked exception ends the parse.
		if (kontrolaTask.isCancelled()){
			throw new WalidacjaXsdPrzerwanaException();
		}
		// localName is filled only by a namespace-aware parser, which WalidatorXsd sets up.
		if (localName.equals("featureMember")){
			liczbaObiektow++;
		}
	}
	
	public int getLiczbaObiektow(){
		return liczbaObiektow;
	}

	/**
	 * WalidatorXsd sets this to 0 before each file.
	 */
	public void setLiczbaObiektow(int liczbaObiektow) {
		this.liczbaObiektow = liczbaObiektow;
	}
}
