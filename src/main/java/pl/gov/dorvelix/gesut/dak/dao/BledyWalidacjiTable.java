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
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

/**
 * <p>
 * Klasa operująca na tabeli błędów walidacji.
 * </p>
 * <p>
 * Tabela walidacji posiada następujące kolumny:
 * <ul>
 *     <li>rowid - klucz</li>
 *     <li>linia - numer linii powiązany z błędem</li>
 *     <li>komunikat - opis błędu</li>
 *     <li>nazwa_pliku - plik, którego dotyczy błąd.</li>
 *     <li>typ - typ błędu</li>
 * </ul>
 * </p>
 * <p>
 * Metody zapisujące do bazy posiadają dwie wersje: zapisująca pojedynczy rekord oraz korzystająca ze zbioru.
 * </p>
 * <p>
 * Do wyłuskiwania rezultatów zapytań SQL używany jest {@link ResultSetIterator}.
 * </p>
 *
 */
public class BledyWalidacjiTable implements  BladWeryfikacjiTable<BladWalidacji> {

    private static final Logger log = Logger.getLogger(BledyWalidacjiTable.class);

    private Connection connection;
    private Statement statement;


    /**
     * Tworzy nowy obiekt klasy BledyWalidacjiTable obsługiwany przez podane {@link Connection} oraz {@link Statement}.
     * @param conn {@link Connection} połączenie do bazy.
     * @param stmt {@link Statement} statement do wykonywania zapytań.
     */
    public BledyWalidacjiTable(Connection conn, Statement stmt) {
        this.connection = conn;
        this.statement = stmt;
    }

    /**
     * Sprawdza czy dla pliku istnieją błędy w walidacji.
     * @param nazwaPliku nazwa pliku
     * @return true, jeśli istnieje co najmniej jeden błąd walidacji dla pliku
     * @throws BladSQLException
     */
    public boolean czySaBledyWalidacji(String nazwaPliku) throws BladSQLException{
        // LIMIT 1 is enough because only the presence of at least one row matters.
        String selectQuery = "select rowid, * from "+ BladWalidacjiTableHelper.T_BLAD_WALIDACJI+" WHERE nazwa_pliku=? LIMIT 1";
        boolean czyBledyWalidacji = false;
        try (PreparedStatement preparedStatement = connection.prepareStatement(selectQuery)) {
            preparedStatement.setString(1,nazwaPliku);

            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                czyBledyWalidacji = true;
                break;
            }
            resultSet.close();
            preparedStatement.close();

            return czyBledyWalidacji;

        } catch (SQLException e) {
            log.error("Blad podczas pobierania z  bazy danych: ",e);
            throw new BladSQLException("Blad podczas pobierania z bazy danych",e);
        }
    }

    /**
     * Zwraca liczbę błędów walidacji dla podanej nazwy pliku.
     * @param nazwaPliku {@link String} nazwa pliku
     * @return {@link Long} liczba błędów walidacji dla podanej nazwy pliku.
     * @throws BladSQLException wykryte w przypadku wystąpienia błędu SQL.
     */
    public Long pobierzLiczbeDlaPliku(String nazwaPliku) throws BladSQLException{
      String selectQuery = "select COUNT(*) from "+ BladWalidacjiTableHelper.T_BLAD_WALIDACJI +" WHERE nazwa_pliku=? ";
        try (PreparedStatement preparedStatement = connection.prepareStatement(selectQuery)) {
            preparedStatement.setString(1,nazwaPliku);

            ResultSet resultSet = preparedStatement.executeQuery();

            // This stays null only if COUNT(*) returned no row; normally it holds the count,
            // including 0.
            Long iloscBledow = null;
              while (resultSet.next()) {
                 iloscBledow = resultSet.getLong(1);
            }

            resultSet.close();
            preparedStatement.close();
            return iloscBledow;
        } catch (SQLException e) {
            log.error("Blad podczas pobierania z  bazy danych: ",e);
            throw new BladSQLException("Blad podczas pobierania z bazy danych",e);
        }
    }

    /**
     * Pobiera iterator błędów walidacji dla podanego pliku.
     * @param nazwaPliku {@link String} nazwa pliku
     * @param max100 czy ograniczyć pobieranie do 100 wartości
     * @return {@link ResultSetIterator} iterator błędów walidacji.
     * @throws BladSQLException wykryte w przypadku wystąpienia błędu SQL.
     */
    public ResultSetIterator<BladWalidacji> pobierzDlaPliku(String nazwaPliku, boolean max100) throws BladSQLException{
        String selectQuery = "select rowid, * from "+ BladWalidacjiTableHelper.T_BLAD_WALIDACJI +" WHERE nazwa_pliku=? ";
        if(max100) {
            // Caps the result at 100 rows; with no ORDER BY, which 100 rows come back is not
            // fixed.
            selectQuery +=" LIMIT 100";
        }

        try {
            PreparedStatement preparedStatement = connection.prepareStatement(selectQuery);
            preparedStatement.setString(1,nazwaPliku);

            ResultSet resultSet = preparedStatement.executeQuery();
            return new ResultSetIterator<BladWalidacji>(resultSet) {
                @Override
                protected BladWalidacji konwertujNaObiekt(){
                    try {
                        // Column names are taken from BladKontroliTableHelper; the rowid and
                        // nazwa_pliku strings are identical in both helpers.
                        return BladWalidacji.builder()
                                .rowId(resultSet.getString(BladKontroliTableHelper.C_ROW_ID))
                                .nazwaPliku(resultSet.getString(BladKontroliTableHelper.C_NAZWA_PLIKU))
                                .linia(resultSet.getInt(BladWalidacjiTableHelper.C_LINIA))
                                .typ(resultSet.getString(BladWalidacjiTableHelper.C_TYP))
                                .komunikat(resultSet.getString(BladWalidacjiTableHelper.C_KOMUNIKAT))
                                .build();
                    } catch (SQLException e) {
                        // A row that fails to read becomes null in the iteration rather than
                        // stopping it.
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
    public List<BladWalidacji> findAll() throws BladSQLException {
        try {
            String selectQuery = "select rowid, * from "+ BladWalidacjiTableHelper.T_BLAD_WALIDACJI;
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
     * Zapisuje błąd do bazy na podstawie zapytania SQL:
     *
     * insert into blad_walidacji (nazwa_pliku, linia, typ, komunikat)
     * VALUES (?, ?, ?, ?)
     *
     * </p>
     * @param blad błąd walidacji {@link BladWalidacji} do zapisania.
     */
    public void save(BladWalidacji blad) throws BladSQLException {

        // A null error is ignored silently, with no insert and no commit.
        if(blad == null) {
            return;
        }

        try (PreparedStatement statement = przygotujStatement()) {

            setValues(statement, blad);

            statement.executeBatch();
            connection.commit();

        } catch (SQLException e) {
            log.error("Blad podczas zapisu w bazie danych: ",e);
            throw new BladSQLException("Blad podczas zapisu w bazie danych",e);
        }
    }

    @Override
    public void save(List<BladWalidacji> bledy) throws BladSQLException{
        try (PreparedStatement preparedStatement = przygotujStatement()) {
            // A null list throws NullPointerException, which is not converted to BladSQLException;
            // an empty list still commits.
            for (BladWalidacji bladwalidacji : bledy) {
                setValues(preparedStatement, bladwalidacji);
            }
            preparedStatement.executeBatch();
            connection.commit();

        } catch (SQLException e) {
            log.error("Blad podczas zapisu w bazie danych: ",e);
            throw new BladSQLException("Blad podczas zapisu w bazie danych",e);
        }
    }

    /**
     * Przygotowuje {@link PreparedStatement} do wykonywania zapytań SQL w metodach {@link BledyWalidacjiTable#save}.
     * @return przygotowane zapytanie insert.
     * @throws SQLException
     */
    private PreparedStatement przygotujStatement() throws SQLException {
        // This builds "insert into blad_walidacji ( nazwa_pliku, linia, typ, komunikat) VALUES (?,
        // ?, ?, ?)".
        String insertQuery = "insert into " + BladWalidacjiTableHelper.T_BLAD_WALIDACJI + " ( " +
                BladWalidacjiTableHelper.getColumnsWithoutRowId().stream()
                        .collect(Collectors.joining(", "))
                + ") VALUES (" +
                BladWalidacjiTableHelper.getColumnsWithoutRowId().stream()
                        .map(c -> "?")
                        .collect(Collectors.joining(", ")) + ")";

        return connection.prepareStatement(insertQuery);
    }


    /**
     * Tworzy nowe instancje obiektów typu {@link BladWalidacji} na podstawie rezultatu zapytania.
     * @param resultSet {@link ResultSet} do przejscia.
     * @return lista błędów walidacji
     * @throws SQLException
     */
    private static List<BladWalidacji> parseResult(ResultSet resultSet) throws SQLException {
        List<BladWalidacji> bledy = new ArrayList<>();

        while(resultSet.next()) {
            BladWalidacji blad = BladWalidacji.builder()
                    .rowId(resultSet.getString(BladWalidacjiTableHelper.C_ROW_ID))
                    .nazwaPliku(resultSet.getString(BladWalidacjiTableHelper.C_NAZWA_PLIKU))
                    .linia(resultSet.getInt(BladWalidacjiTableHelper.C_LINIA))
                    .typ(resultSet.getString(BladWalidacjiTableHelper.C_TYP))
                    .komunikat(resultSet.getString(BladWalidacjiTableHelper.C_KOMUNIKAT))
                    .build();

            bledy.add(blad);
        }

        return bledy;
    }


    /**
     * Ustawia kolejne pola {@link PreparedStatement} z użyciem danych błędu i dodaje je do wsadu.
     * @param preparedStatement {@link PreparedStatement} do wypełnienia.
     * @param bladWalidacji {@link BladWalidacji} błąd walidacji, który należy zapisać w bazie danych.
     * @throws SQLException
     */
    private void setValues(PreparedStatement preparedStatement, BladWalidacji bladWalidacji) throws SQLException {
        preparedStatement.setString(getIdx(BladWalidacjiTableHelper.C_NAZWA_PLIKU), bladWalidacji.getNazwaPliku());
        // setInt takes a primitive int; if getLinia returns a boxed null, unboxing throws
        // NullPointerException.
        preparedStatement.setInt(getIdx(BladWalidacjiTableHelper.C_LINIA), bladWalidacji.getLinia());
        preparedStatement.setString(getIdx(BladWalidacjiTableHelper.C_TYP), bladWalidacji.getTyp());
        preparedStatement.setString(getIdx(BladWalidacjiTableHelper.C_KOMUNIKAT), bladWalidacji.getKomunikat());
        preparedStatement.addBatch();
    }

    private int getIdx(String columnName) {
        // This gives the 1-based parameter position, for example linia gives 2 and typ gives 3. An
        // unknown column gives 0.
        return BladWalidacjiTableHelper.getColumnsWithoutRowId().indexOf(columnName) + 1;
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
}
