/*
 * Base for handlers that DomStaxParser calls when its event type and local tag name match. The
 * flag decides whether przetworz gets a DOM copy of the element and the file path, or nulls; it is
 * false unless a subclass sets it, and the event must be set to a StAX event constant.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory;

import org.joox.Match;

public abstract class TagProcesor {

    private String tagName;
    private boolean czyPrzetwarzacWezelDOM = false;
    private int event;

    public abstract void przetworz(Match feature, String nazwaKontrolowanegoPlikuOryginalnego);

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public boolean isCzyPrzetwarzacWezelDOM() {
        return czyPrzetwarzacWezelDOM;
    }

    public void setCzyPrzetwarzacWezelDOM(boolean czyPrzetwarzacWezelDOM) {
        this.czyPrzetwarzacWezelDOM = czyPrzetwarzacWezelDOM;
    }

}
