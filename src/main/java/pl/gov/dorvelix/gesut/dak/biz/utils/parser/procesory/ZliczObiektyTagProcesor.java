/*
 * Counts featureMember start elements and reports the running total to the task, if one is set. It
 * needs no DOM copy, so the parser calls it with nulls.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory;

import javax.xml.stream.events.XMLEvent;

import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;

public class ZliczObiektyTagProcesor extends TagProcesor {

    private int liczbaObiektow = 0;
    private KontrolaTask<Void> kontrolaTask;

    public ZliczObiektyTagProcesor() {
        setTagName("featureMember");
        setEvent(XMLEvent.START_ELEMENT);
    }

    @Override
    public void przetworz(Match feature, String nazwaKontrolowanegoPlikuOryginalnego) {
        // Counted before the cancellation check, so after cancel the count keeps rising but is no
        // longer reported; parsing is not stopped here.
        liczbaObiektow++;

        if (kontrolaTask != null) {
            if (kontrolaTask.isCancelled()) return;
            else kontrolaTask.aktualizujLiczbeObiektow(liczbaObiektow);
        }
    }

    public int getLiczbaObiektow() {
        return liczbaObiektow;
    }

    /**
     * The count is not reset between parses, so setting 0 starts a new tally.
     */
    public void setLiczbaObiektow(int liczbaObiektow) {
        this.liczbaObiektow = liczbaObiektow;
    }

    public KontrolaTask<Void> getKontrolaTask() {
        return kontrolaTask;
    }

    public void setKontrolaTask(KontrolaTask<Void> kontrolaTask) {
        this.kontrolaTask = kontrolaTask;
    }
}
