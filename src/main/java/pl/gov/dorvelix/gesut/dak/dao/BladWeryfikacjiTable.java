package pl.gov.dorvelix.gesut.dak.dao;

import java.util.List;

import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;

/**
 * Interfejs reprezentujący tabele błędów wykrytych w czasie weryfikacji.
 *
 */
public interface BladWeryfikacjiTable<T> {

    /**
     * Zapisuje błąd do bazy danych.
     * @param bladWeryfikacji błąd do zapisu w bazie danych.
     * @throws BladSQLException w przypadku wystąpienia błędu SQL.
     */
    void save(T bladWeryfikacji)  throws BladSQLException;

    /**
     * Zapisuje listę błędów do bazy danych.
     * @param bladWeryfikacji lista błędów do zapisu w bazie danych.
     * @throws BladSQLException w przypadku wystąpienia błędu SQL.
     */
    void save(List<T> bladWeryfikacji) throws BladSQLException;

    /**
     * Pobiera listę wszystkich błędów z bazy danych.
     * @return lista błędów.
     * @throws BladSQLException w przypadku wystąpienia błędu SQL.
     */
    List<T> findAll() throws BladSQLException;
}
