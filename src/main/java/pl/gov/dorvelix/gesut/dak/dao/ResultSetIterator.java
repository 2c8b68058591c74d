/*
 * Base for iterators that read rows from a JDBC ResultSet one at a time. hasNext moves the cursor
 * forward and closes the result set once rows run out. Subclasses implement konwertujNaObiekt to
 * build an object from the current row. Each hasNext call consumes one row, so callers must call
 * hasNext exactly once before each next.
 */
package pl.gov.dorvelix.gesut.dak.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Klasa wykorzystujaca ResultSet do iterowania po elementach zwroconych z bazy
 * danych.
 *
 */
public abstract class ResultSetIterator<T> implements Iterator<T> {
    private static final Logger log = Logger.getLogger(ResultSetIterator.class);

    protected ResultSet resultSet;

    public ResultSetIterator(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    @Override
    public boolean hasNext() {
        try {
            // If the cursor moves past the last row, the set is closed right away, so a caller
            // that stops at false leaks nothing.
            boolean hasMore = resultSet.next();
            if (!hasMore) {
                resultSet.close();
            }
            return hasMore;
        } catch (SQLException e) {
            log.warn("Result set error", e);
            return false;
        }

    }

    @Override
    public T next() {
        try {
            return konwertujNaObiekt();
        } catch (NoSuchElementException e) {
            log.warn("Result set error", e);
            // Returns null rather than throwing when a subclass reports no element.
            return null;
        }
    }

    protected abstract T konwertujNaObiekt();
}
