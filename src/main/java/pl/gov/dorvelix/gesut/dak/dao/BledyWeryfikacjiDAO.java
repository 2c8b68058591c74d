package pl.gov.dorvelix.gesut.dak.dao;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.service.pliki.PlikiTymczasoweService;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

/**
 * Obiekt dostepowy do zarzadzania danymi z tabel blad_kontroli i blad_walidacji
 */
public class BledyWeryfikacjiDAO {

    private static final Logger log = Logger.getLogger(BledyWeryfikacjiDAO.class);

    private static final String DB_URL = "jdbc:sqlite:";
    private static final String RUN_VACUUM_QUERY = "PRAGMA auto_vacuum = FULL;";
    private static final String DROP_TABLE_QUERY = "drop table if exists %s";
    private static final String TRUNCATE_TABLE_QUERY = "delete from %s; vacuum;";

    // sciezka do pliku bazy sqlite
    private String dbPath;

    private Connection connection;

    private Statement statement;

    // Obiekty reprezentujace tabele w bazie danych
    private BledyKontroliTable bledyKontroli;

    private BledyWalidacjiTable bledyWalidacji;

    /**
     * Konstruktor, inicjuje polaczenie z baza danych oraz tworzy tabele
     *
     * @throws BladSQLException
     *             blad podczas polaczenia z baza lub podczas tworzenia
     *             tabel
     */
    public BledyWeryfikacjiDAO() throws BladSQLException {
        try {
            // Each instance gets its own database file named with a random UUID, so several DAOs
            // can live side by side without sharing tables.
            dbPath = PlikiTymczasoweService.pobierzInstancje().pobierzKatalogTymczasowy() + File.separator + "dak_"
                    + UUID.randomUUID().toString() + ".db";

            // The file is registered with the temporary file service before the connection creates
            // it, so it is tracked even if setup fails later.
            PlikiTymczasoweService.pobierzInstancje().zarejestrujPlikTymczasowy(new File(dbPath));

            connection = DriverManager.getConnection(DB_URL + dbPath);
            // With auto-commit off, every write through this connection stays uncommitted until
            // commit is called; the table helpers share this connection and statement.
            connection.setAutoCommit(false);

            statement = connection.createStatement();
            statement.execute(RUN_VACUUM_QUERY);

            bledyKontroli = new BledyKontroliTable(connection, statement);
            bledyWalidacji = new BledyWalidacjiTable(connection, statement);

            // Dropping first keeps createTable from failing if tables with these names already
            // exist in the file.
            dropTableIfExists();
            createTable();

        } catch (SQLException e) {
            log.error("Blad podczas polaczenia z baza danych: ", e);
            throw new BladSQLException("Blad podczas polaczenia z baza danych", e);
        }
    }

    /**
     * Zwraca ilosc bledow kontroli dla danego typu kontroli i pliku
     * 
     * @param plik
     *            nazwa pliku
     * @param idKontroli
     *            identyfikator kontroli
     * @return liczba bledow
     * @throws BladSQLException
     *             blad SQL
     */
    public int pobierzLiczbeBledowKontroli(String plik, String idKontroli) throws BladSQLException {
        return bledyKontroli.pobierzLiczbeBledowKontroli(plik, idKontroli);
    }

    /**
     * Zwraca iterator na bledy kontroli
     * 
     * @param plik
     *            nazwa pliku
     * @param idKontroli
     *            identyfikator kontroli
     * @param max10
     *            czy pobierac tylko pierwsze 10
     * @return iterator po bledach
     * @throws BladSQLException
     *             blad SQL
     */
    public ResultSetIterator<BladKontroli> pobierzIteratorBledowKontroli(String plik, String idKontroli, boolean max10)
            throws BladSQLException {
        return bledyKontroli.pobierzIteratorBledowKontroli(plik, idKontroli, max10);
    }

    /**
     * czy sa bledy kodowania dla danego pliku
     * 
     * @param nazwaPliku
     *            nazwa pliku
     */
    public boolean czySaBledyWalidacji(String nazwaPliku) throws BladSQLException {
        return bledyWalidacji.czySaBledyWalidacji(nazwaPliku);
    }

    /**
     * Zwraca liczbe bledow kodowania dla pliku o podanej nazwie
     * 
     * @param nazwaPliku
     *            nazwa pliku
     * @return liczba bledow
     * @throws BladSQLException
     *             blad SQL
     */
    public Long pobierzLiczbeBledowWalidacji(String nazwaPliku) throws BladSQLException {
        return bledyWalidacji.pobierzLiczbeDlaPliku(nazwaPliku);
    }

    /**
     * Zwraca iterator po bledach kodowania dla pliku o podanej nazwie
     * 
     * @param nazwaPliku
     *            nazwa pliku
     * @param max100
     *            maksymalnie 100 bledow dla pliku
     * @return iterator po bledach
     * @throws BladSQLException
     *             blad SQL
     */
    public ResultSetIterator<BladWalidacji> pobierzIteratorBledowWalidacji(String nazwaPliku, boolean max100)
            throws BladSQLException {
        return bledyWalidacji.pobierzDlaPliku(nazwaPliku, max100);
    }

    /**
     * Zapisuje informacje o bledach kodowania do bazy danych
     * 
     * @param lista
     *            lista bledow
     * @throws BladSQLException
     *             blad SQL
     */
    public void zapiszBledyWalidacji(List<BladWalidacji> lista) throws BladSQLException {
        bledyWalidacji.save(lista);
    }

    /**
     * Zapisuje informacje o bledzie kodowania do bazy danych
     *
     * @param blad
     *            informacje o bledzie tj. komunikat bledu, nazwa pliku oraz linia
     * @throws BladSQLException
     *             blad SQL
     */
    public void zapiszBladWalidacji(BladWalidacji blad) throws BladSQLException {
        bledyWalidacji.save(blad);
    }

    /**
     * zapis bledow kontroli
     * 
     * @param lista
     *            lista bledow kontroli dla pliku i danej kontroli
     * @throws BladSQLException
     *             wyjatek polaczenia SQL
     */
    public void zapiszBledyKontroli(List<BladKontroli> lista) throws BladSQLException {
        bledyKontroli.save(lista);
    }

    /**
     * zapis bledu kontroli
     * 
     * @param blad
     *            blad kontroli dla pliku i danej kontroli
     * @throws BladSQLException
     *             wyjatek polaczenia SQL
     */
    public void zapiszBladKontroli(BladKontroli blad) throws BladSQLException {
        bledyKontroli.save(blad);
    }

    /**
     * Usuwa wszystkie wiersze z obu tabel
     * 
     * @throws SQLException
     *             blad SQL
     */
    public void truncate() throws SQLException {
        // The delete and vacuum are sent as one string; whether the driver runs the second
        // statement depends on how it handles multi-statement text.
        statement.execute(String.format(TRUNCATE_TABLE_QUERY, BladWalidacjiTableHelper.T_BLAD_WALIDACJI));
        statement.execute(String.format(TRUNCATE_TABLE_QUERY, BladKontroliTableHelper.T_BLAD_KONTROLI));
        connection.commit();
    }

    /**
     * Zamyka polaczenie z baza danych
     * 
     * @throws BladSQLException
     *             blad podczas zamykania polaczenia z baza lub usuwania tabel
     */
    public void close() throws BladSQLException {
        try {
            // Tables are dropped before the statement and connection are closed, because both are
            // needed to run the drop.
            dropTableIfExists();
            statement.close();
            connection.close();
            // The result of delete is ignored, so a file that cannot be removed is left without
            // any error.
            new File(dbPath).delete();
        } catch (SQLException e) {
            log.error("Blad podczas czyszczenia bazy danych: ", e);
            throw new BladSQLException("Blad podczas czyszczenia bazy danych", e);
        }
    }

    /**
     * Tworzy tabele
     *
     * @throws SQLException
     *             blad SQL
     */
    private void createTable() throws SQLException {
        // The blad_kontroli columns come from the control table helper and are all created as
        // text; blad_walidacji has a fixed set of columns.
        String query = "create table blad_kontroli ( " + bledyKontroli.getKolumnyBledowKontroliBezRowId().stream()
                .map(c -> c + " text").collect(Collectors.joining(", ")) + ");";
        statement.execute(query);
        connection.commit();

        query = "create table blad_walidacji ( " + "nazwa_pliku text, " + "typ char, " + "linia integer, "
                + "komunikat text" + " );";
        statement.execute(query);
        connection.commit();

    }

    /**
     * Usuwa tabele
     * 
     * @throws SQLException
     *             blad SQL
     */
    private void dropTableIfExists() throws SQLException {
        statement.execute(String.format(DROP_TABLE_QUERY, BladKontroliTableHelper.T_BLAD_KONTROLI));
        connection.commit();

        statement.execute(String.format(DROP_TABLE_QUERY, BladWalidacjiTableHelper.T_BLAD_WALIDACJI));
        connection.commit();
    }

    /**
     * Zwraca liste nazw atrybutow kontroli - nazwy takie same jak w szablonie
     * 
     * @param idKontroli
     *            identyfikator kontroli
     * @return lista nazw atrybutow
     * @throws BladSQLException
     *             wyjatek SQL
     */
    public List<String> pobierzNazwyAtrybutowKontroli(String idKontroli) throws BladSQLException {
        // Only the first matching row is read; the three values are the attribute names stored
        // with a control error.
        final String query = "select atr1_naz, atr2_naz, atr3_naz from blad_kontroli where id_kont =?  limit 1;";
        // The statement, and with it the result set, is closed on the error path as well.
        try (PreparedStatement preparedStatement = connection.prepareStatement(query)) {
            preparedStatement.setString(1, idKontroli);
            ResultSet resultSet = preparedStatement.executeQuery();
            List<String> result = new ArrayList<>();
            // The cursor is moved onto the first row before it is read; when no row matches, the
            // driver gives null names.
            resultSet.next();
            result.add(resultSet.getString(1));
            result.add(resultSet.getString(2));
            result.add(resultSet.getString(3));
            resultSet.close();
            return result;
        } catch (SQLException e) {
            log.error("Blad podczas wyszukiwania: ", e);
            throw new BladSQLException("Blad podczas wyszukiwania", e);
        }
    }
}
