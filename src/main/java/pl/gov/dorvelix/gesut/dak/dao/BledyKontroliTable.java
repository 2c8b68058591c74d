package pl.gov.dorvelix.gesut.dak.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;

/**
 * <p>
 * Klasa operująca na tabeli błędów kontroli.
 * </p>
 * <p>
 * Tabela błędów kontroli posiada kolumny opisane w {@link BladKontroliTableHelper}.
 * </p>
 * <p>
 * Do wyłuskiwania rezultatów zapytań SQL używany jest {@link ResultSetIterator}.
 * </p>
 *
 */
public class BledyKontroliTable implements  BladWeryfikacjiTable<BladKontroli> {

    /**
     * Not every failure path logs here; pobierzLiczbeBledowKontroli passes its SQLException to
     * ObslugaWyjatkowService instead of logging.
     */
    private static final Logger log = Logger.getLogger(BledyKontroliTable.class);

    private Connection connection;
    private Statement statement;

    /**
     * Obiekt reprezentujący kolumny tabeli błędów kontroli
     */
    private List<String> kolumnyBledowKontroliBezRowId = BladKontroliTableHelper.getColumnsWithoutRowId() ;


    /**
     * Tworzy nowy obiekt klasy BledyKontroliTable obsługiwany przez podane {@link Connection} oraz {@link Statement}.
     * @param conn {@link Connection} połączenie do bazy.
     * @param stmt {@link Statement} statement do wykonywania zapytań.
     */
    public BledyKontroliTable(Connection conn, Statement stmt) {
        this.connection = conn;
        this.statement = stmt;
    }

    /**
     * Returns each distinct control group once for the file; the list is empty when the file has
     * no control errors.
     */
    public List<String> pobierzGrupyKontroliDlaPliku(String plik) throws BladSQLException {
        String selectQuery = "select DISTINCT " +BladKontroliTableHelper.C_GRUPA_KONTROLI +" from "+BladKontroliTableHelper.T_BLAD_KONTROLI+" WHERE "+BladKontroliTableHelper.C_NAZWA_PLIKU+"=?";
        // Closing the statement closes its result set too.
        try (PreparedStatement preparedStatement = connection.prepareStatement(selectQuery)) {
            preparedStatement.setString(1,plik);

            ResultSet resultSet = preparedStatement.executeQuery();

            List<String> listaGrup = new ArrayList<>();
            while (resultSet.next()) {
                listaGrup.add(resultSet.getString(1));
            }

            return listaGrup;
        } catch (SQLException e) {
            log.error("Blad podczas pobierania z  bazy danych: ",e);
            throw new BladSQLException("Blad podczas pobierania z bazy danych",e);
        }
    }

    /**
     * An SQL failure here is passed to ObslugaWyjatkowService and the method returns 0, so a
     * caller cannot tell a failure from a file with no errors.
     */
    public int pobierzLiczbeBledowKontroli(String plik, String idKontroli) throws BladSQLException {
        String selectQuery = "select COUNT(*) from "+BladKontroliTableHelper.T_BLAD_KONTROLI+" where "+BladKontroliTableHelper.C_NAZWA_PLIKU+"=?";

        // When idKontroli is null the count covers every control for the file and only one
        // parameter is bound.
        if(idKontroli!=null) {
            // No space is added before "and"; the statement depends on the database accepting the
            // placeholder directly followed by "and".
            selectQuery += "and "+BladKontroliTableHelper.C_ID_KONT+"=?";
        }


        // The statement, and with it the result set, is closed on the error path as well.
        try (PreparedStatement preparedStatement = connection.prepareStatement(selectQuery)) {
            preparedStatement.setString(1,plik);
            if(idKontroli!=null) {
                preparedStatement.setString(2,idKontroli);
            }

            ResultSet resultSet = preparedStatement.executeQuery();
            int liczba = 0;
            // COUNT(*) returns exactly one row, so the loop sets liczba once.
            while (resultSet.next()) {
                liczba = resultSet.getInt(1);
            }
            resultSet.close();
            return liczba;
        } catch (SQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            return 0;
        }
    }



    /**
     * Pobiera iterator błędów kontroli z bazy dla zadanego pliku na podstawie zapytania SQL:
     *
     * <code> select rowid, * from blad_kontroli where nazwa_pliku=? </code>
     *
     * @param plik String nazwa pliku dla którego ma być przeprowadzane pobieranie.
     * @param idKontroli identyfikator kontroli zawężający wynik lub null.
     * @param max10 czy ograniczyć pobieranie do 10 wartości.
     * @return {@link ResultSetIterator} błędów kontroli {@link BladKontroli}
     */
    public ResultSetIterator<BladKontroli> pobierzIteratorBledowKontroli(String plik, String idKontroli, boolean max10) throws BladSQLException {
        String selectQuery = "select rowid, * from "+BladKontroliTableHelper.T_BLAD_KONTROLI+" where " + BladKontroliTableHelper.C_NAZWA_PLIKU + "=?";
        // The id_kont filter has to be appended before LIMIT, because LIMIT must come last in the
        // statement.
        if(idKontroli!=null) {
            selectQuery += "and "+BladKontroliTableHelper.C_ID_KONT+"=?";
        }
        if(max10) {
            // Caps the result at 10 rows; with no ORDER BY, which 10 rows come back is not fixed.
            selectQuery +=" LIMIT 10";
        }

        try {
            PreparedStatement preparedStatement = connection.prepareStatement(selectQuery);
            preparedStatement.setString(1,plik);

            if(idKontroli!=null) {
                preparedStatement.setString(2,idKontroli);
            }
            ResultSet resultSet = preparedStatement.executeQuery();
            // The iterator reads from the open ResultSet, so rows are built lazily and the
            // statement stays open while iterating.
            return new ResultSetIterator<BladKontroli>(resultSet) {
                @Override
                protected BladKontroli konwertujNaObiekt(){
                    try {
                        return BladKontroli.builder()
                                .rowId(resultSet.getString(BladKontroliTableHelper.C_ROW_ID))
                                .nazwaPliku(resultSet.getString(BladKontroliTableHelper.C_NAZWA_PLIKU))
                                .grupaKontroli(resultSet.getString(BladKontroliTableHelper.C_GRUPA_KONTROLI))
                                .idKont(resultSet.getString(BladKontroliTableHelper.C_ID_KONT))
                                .nazwaKontroli(resultSet.getString(BladKontroliTableHelper.C_NAZWA_KONTROLI))
                                .komunikat(resultSet.getString(BladKontroliTableHelper.C_KOMUNIKAT))
                                .klasa(resultSet.getString(BladKontroliTableHelper.C_KLASA))
                                .idLokalne(resultSet.getString(BladKontroliTableHelper.C_ID_LOK))
                                .gmlId(resultSet.getString(BladKontroliTableHelper.C_GML_ID))
                                .attr1Naz(resultSet.getString(BladKontroliTableHelper.C_ATR1_NAZ))
                                .attr1Wart(resultSet.getString(BladKontroliTableHelper.C_ATR1_WART))
                                .attr2Naz(resultSet.getString(BladKontroliTableHelper.C_ATR2_NAZ))
                                .attr2Wart(resultSet.getString(BladKontroliTableHelper.C_ATR2_WART))
                                .attr3Naz(resultSet.getString(BladKontroliTableHelper.C_ATR3_NAZ))
                                .attr3Wart(resultSet.getString(BladKontroliTableHelper.C_ATR3_WART))
                                .build();
                    } catch (SQLException e) {
                        // A row that fails to read becomes null instead of throwing, so consumers
                        // of the iterator must handle null elements.
                        ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
                        return null;
                    }

                }
            };
        } catch (SQLException e) {
            log.error("Blad podczas pobierania z  bazy danych: ",e);
            throw new BladSQLException("Blad podczas pobierania z bazy danych",e);
        }
    }

    @Override
    public List<BladKontroli> findAll() throws BladSQLException {
        try {
            String selectQuery = "select rowid, * from "+BladKontroliTableHelper.T_BLAD_KONTROLI;
            // Only the result set is closed; the shared statement stays open.
            try (ResultSet resultSet = statement.executeQuery(selectQuery)) {
                return parseResult(resultSet);
            }

        } catch (SQLException e) {
            log.error("Blad podczas pobierania z  bazy danych: ",e);
            throw new BladSQLException("Blad podczas pobierania z bazy danych",e);
        }
    }

    /**
     * <p>
     * Zapisuje do bazy danych błąd kontroli.
     * </p>
     * @param blad błąd do zapisu  w bazie danych.
     * @throws BladSQLException wykryte w przypadku wystąpienia błędu SQL. Uchwycony
     * wyjątek jest przechwytywany w metodzie jako {@link SQLException} a następnie wypełniany
     * jest obiekt {@link BladSQLException} do rzucenia pod spodem.
     */
    public void save(BladKontroli blad) throws BladSQLException {

        // A null error is ignored silently, with no insert and no commit.
        if(blad == null) {
            return;
        }

        try (PreparedStatement statement = przygotujStatement()) {

            setValues(statement, blad);

            // A single row still goes through the batch path because setValues always ends with
            // addBatch.
            statement.executeBatch();
            // An explicit commit is needed on the assumption that the connection runs with
            // auto-commit turned off.
            connection.commit();

        } catch (SQLException e) {
            log.error("Blad podczas zapisu w bazie danych: ",e);
            throw new BladSQLException("Blad podczas zapisu w bazie danych",e);
        }
    }


    /**
     * Metoda pozwalająca na zapisanie błędów kontroli podanych jako List. Zapis odbywa się
     * jednym wsadem zatwierdzanym pojedynczym commitem.
     * @param bledy Lista błędów kontroli {@link BladKontroli} do zapisania.
     */
    public void save(List<BladKontroli> bledy) throws BladSQLException{
        try (PreparedStatement preparedStatement = przygotujStatement()) {
            // A null list throws NullPointerException here, which is not converted to
            // BladSQLException. An empty list runs an empty batch and commits.
            for (BladKontroli bladKontroli : bledy) {
                setValues(preparedStatement, bladKontroli);
            }
            preparedStatement.executeBatch();
            connection.commit();

        } catch (SQLException e) {
            log.error("Blad podczas zapisu w bazie danych: ",e);
            throw new BladSQLException("Blad podczas zapisu w bazie danych",e);
        }
    }

    /**
     * Przygotowuje {@link PreparedStatement} do wykonywania zapytań SQL w metodach {@link BledyKontroliTable#save}.
     * @return przygotowane zapytanie insert.
     * @throws SQLException
     */
    private PreparedStatement przygotujStatement() throws SQLException {
        // With 14 columns this builds "insert into blad_kontroli ( nazwa_pliku, ..., atr3_wart)
        // VALUES (?, ?, ... 14 times)".
        String insertQuery = "insert into " + BladKontroliTableHelper.T_BLAD_KONTROLI + " ( " +
                kolumnyBledowKontroliBezRowId.stream()
                        .collect(Collectors.joining(", "))
                + ") VALUES (" +
                kolumnyBledowKontroliBezRowId.stream()
                        .map(c -> "?")
                        .collect(Collectors.joining(", ")) + ")";

        return connection.prepareStatement(insertQuery);
    }


    /**
     * Tworzy nowe instancje obiektów typu {@link BladKontroli} na podstawie rezultatu zapytania.
     * @param resultSet {@link ResultSet} do przejscia.
     * @return lista błędów kontroli
     * @throws SQLException
     */
    private static List<BladKontroli> parseResult(ResultSet resultSet) throws SQLException {
        List<BladKontroli> bledy = new ArrayList<>();

        while(resultSet.next()) {
            BladKontroli blad = BladKontroli.builder()
                    .rowId(resultSet.getString(BladKontroliTableHelper.C_ROW_ID))
                    .nazwaPliku(resultSet.getString(BladKontroliTableHelper.C_NAZWA_PLIKU))
                    .grupaKontroli(resultSet.getString(BladKontroliTableHelper.C_GRUPA_KONTROLI))
                    .idKont(resultSet.getString(BladKontroliTableHelper.C_ID_KONT))
                    .nazwaKontroli(resultSet.getString(BladKontroliTableHelper.C_NAZWA_KONTROLI))
                    .komunikat(resultSet.getString(BladKontroliTableHelper.C_KOMUNIKAT))
                    .klasa(resultSet.getString(BladKontroliTableHelper.C_KLASA))
                    .idLokalne(resultSet.getString(BladKontroliTableHelper.C_ID_LOK))
                    .gmlId(resultSet.getString(BladKontroliTableHelper.C_GML_ID))
                    .attr1Naz(resultSet.getString(BladKontroliTableHelper.C_ATR1_NAZ))
                    .attr1Wart(resultSet.getString(BladKontroliTableHelper.C_ATR1_WART))
                    .attr2Naz(resultSet.getString(BladKontroliTableHelper.C_ATR2_NAZ))
                    .attr2Wart(resultSet.getString(BladKontroliTableHelper.C_ATR2_WART))
                    .attr3Naz(resultSet.getString(BladKontroliTableHelper.C_ATR3_NAZ))
                    .attr3Wart(resultSet.getString(BladKontroliTableHelper.C_ATR3_WART))
                    .build();

            bledy.add(blad);
        }

        return bledy;
    }


    /**
     * Ustawia kolejne pola {@link PreparedStatement} z użyciem danych błędu i dodaje je do wsadu.
     * @param preparedStatement {@link PreparedStatement} do wypełnienia.
     * @param blad {@link BladKontroli} błąd kontroli, który należy zapisać w bazie danych.
     * @throws SQLException
     */
    private void setValues(PreparedStatement preparedStatement, BladKontroli blad) throws SQLException {


        // Indexes come from getIdx, so a column missing from the list would give index 0 and
        // setString would fail.
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_NAZWA_PLIKU), blad.getNazwaPliku());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_GRUPA_KONTROLI), blad.getGrupaKontroli());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ID_KONT), blad.getIdKont());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_NAZWA_KONTROLI), blad.getNazwaKontroli());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_KOMUNIKAT), blad.getKomunikat());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_KLASA), blad.getKlasa());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ID_LOK), blad.getIdLokalne());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_GML_ID), blad.getGmlId());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR1_NAZ), blad.getAttr1Naz());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR1_WART), blad.getAttr1Wart());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR2_NAZ), blad.getAttr2Naz());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR2_WART), blad.getAttr2Wart());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR3_NAZ), blad.getAttr3Naz());
        preparedStatement.setString(getIdx(BladKontroliTableHelper.C_ATR3_WART), blad.getAttr3Wart());
        preparedStatement.addBatch();
    }

    /**
     * This gives the 1-based JDBC parameter position, for example nazwa_pliku gives 1 and
     * atr3_wart gives 14. A column not in the list gives 0.
     */
    private int getIdx(String columnName) {
        return (getKolumnyBledowKontroliBezRowId().indexOf(columnName)) + 1;
    }
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    public Statement getStatement() {
        return statement;
    }

    public List<String> getKolumnyBledowKontroliBezRowId() {
        return kolumnyBledowKontroliBezRowId;
    }
}
