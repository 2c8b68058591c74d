/*
 * Reads and stores validation and control errors through a BledyWeryfikacjiDAO created in the
 * constructor. Queries pass straight to the DAO. Most of them catch BladSQLException, record it
 * with the shared ObslugaWyjatkowService and return a fallback value instead of throwing. Writes
 * are buffered in two lists and sent to the DAO in batches of 1000. Callers must therefore end
 * with splucz or close to write a final partial batch.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.dao.BledyWeryfikacjiDAO;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

public class BledyWeryfikacjiService {

    /**
     * Batch size: an add that brings a buffer to exactly this many entries writes and empties that
     * buffer.
     */
    private static final int DLUGOSC_KOLEJKI = 1000;
    private BledyWeryfikacjiDAO bledyWeryfikacjiDAO;
    /**
     * Pending control errors, written by zapiszBledyKontroli when the batch is full, and by splucz
     * and close.
     */
    private List<BladKontroli> listaBledowKontroliDoZapisu = new ArrayList<>();
    private List<BladWalidacji> listaBledowWalidacjiDoZapisu = new ArrayList<>();

    public boolean czySaBledyWalidacji(final String nazwaPliku) {
        try {
            return bledyWeryfikacjiDAO.czySaBledyWalidacji(nazwaPliku);
        } catch (BladSQLException e) {
            // A failed lookup reports true, so the file is treated as having validation errors.
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            return true;
        }
    }

    public int pobierzLiczbeBledowKontroli(final String plik, final String idKontroli) {
        try {
            return bledyWeryfikacjiDAO.pobierzLiczbeBledowKontroli(plik, idKontroli);
        } catch (BladSQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            // A failed count is reported as 0, the same as for a control with no errors.
            return 0;
        }
    }

    public Iterator<BladKontroli> pobierzIteratorBledowKontroli(final String plik, final String idKontroli, final Boolean max10) {
        try {
            return bledyWeryfikacjiDAO.pobierzIteratorBledowKontroli(plik, idKontroli, max10);
        } catch (BladSQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            // Callers get null, not an empty iterator, when the query fails.
            return null;
        }
    }

    public Long pobierzLiczbeBledowWalidacji(final String nazwaPliku) {
        try {
            return bledyWeryfikacjiDAO.pobierzLiczbeBledowWalidacji(nazwaPliku);
        } catch (BladSQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            return null;
        }
    }

    public Iterator<BladWalidacji> pobierzIteratorBledowWalidacji(final String nazwaPliku, final boolean max100) {
        try {
            return bledyWeryfikacjiDAO.pobierzIteratorBledowWalidacji(nazwaPliku, max100);
        } catch (BladSQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            return null;
        }
    }

    /**
     * Writes both buffers whatever their size, validation errors first. The buffers are cleared
     * only after both writes return, so a thrown BladSQLException leaves them filled.
     */
    public void splucz() throws BladSQLException {
        bledyWeryfikacjiDAO.zapiszBledyWalidacji(listaBledowWalidacjiDoZapisu);
        bledyWeryfikacjiDAO.zapiszBledyKontroli(listaBledowKontroliDoZapisu);
        listaBledowKontroliDoZapisu.clear();
        listaBledowWalidacjiDoZapisu.clear();
    }

    public BledyWeryfikacjiService() {
        try {
            bledyWeryfikacjiDAO = new BledyWeryfikacjiDAO();
        } catch (BladSQLException e) {
           // A DAO creation failure is shown in a modal error alert rather than thrown, and
           // construction still completes.
           KomunikatyUtils.budujAlertBledu("Błąd tworzenia serwisu", e.getMessage()).showAndWait();
        }
    }

    public void zapiszBledyKontroli(final BladKontroli bladKontroli) throws BladSQLException {
        listaBledowKontroliDoZapisu.add(bladKontroli);
        // Example: with 999 queued, the next add makes 1000, so the whole list is written in one
        // DAO call and cleared, and the 1001st error starts a new batch.
        if(listaBledowKontroliDoZapisu.size() == DLUGOSC_KOLEJKI ){
            bledyWeryfikacjiDAO.zapiszBledyKontroli(listaBledowKontroliDoZapisu);
            listaBledowKontroliDoZapisu.clear();
        }
    }

    public void zapiszBledyWalidacji(final BladWalidacji bladWalidacji) throws BladSQLException {
        listaBledowWalidacjiDoZapisu.add(bladWalidacji);
        // Same batching as zapiszBledyKontroli, with its own buffer.
        if(listaBledowWalidacjiDoZapisu.size() == DLUGOSC_KOLEJKI ) {
            bledyWeryfikacjiDAO.zapiszBledyWalidacji(listaBledowWalidacjiDoZapisu);
            listaBledowWalidacjiDoZapisu.clear();
        }
    }

    /**
     * Writes the remaining buffered errors before closing the DAO; calling close without this
     * loses any batch under 1000. The DAO is closed even when that write fails.
     */
    public void close() throws BladSQLException {
        try {
            bledyWeryfikacjiDAO.zapiszBledyWalidacji(listaBledowWalidacjiDoZapisu);
            bledyWeryfikacjiDAO.zapiszBledyKontroli(listaBledowKontroliDoZapisu);
            listaBledowKontroliDoZapisu.clear();
            listaBledowWalidacjiDoZapisu.clear();
        } finally {
            bledyWeryfikacjiDAO.close();
        }
    }

    /**
     * Unlike the queries above, a database error here propagates to the caller.
     */
    public List<String> pobierzNazwyAtrybutowKontroli(final String idKontroli) throws BladSQLException {
        return bledyWeryfikacjiDAO.pobierzNazwyAtrybutowKontroli(idKontroli);
    }

    public void truncate() {
        try {
            bledyWeryfikacjiDAO.truncate();
        } catch (SQLException e) {
            // Failures are recorded with the exception service, not thrown.
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
        }
    }
}
