/*
 * Runs the streaming GML parser over an example file with a processor that counts objects. The
 * event type given to the processor selects whether it reacts at element starts or ends. The
 * second test breaks one closing tag in a copy of the file and then checks that the parse error
 * leaves no descriptor open on that file. It counts descriptors through /proc/self/fd, which
 * exists only on Linux.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory.ZliczObiektyTagProcesor;

/** Strumieniowe przetwarzanie pliku GML przez procesory znacznikow. */
class DomStaxParserTest {

    /**
     * Relative to the working directory.
     */
    private static final Path PLIK = Path.of("przyklady/siec_kontrole.gml");

    @TempDir
    Path folder;

    /** Liczba deskryptorow tego procesu otwartych na podanym pliku (Linux). */
    private static long otwarteUchwyty(Path plik) throws IOException {
        // Descriptor links in /proc/self/fd point to real absolute paths, so the file is resolved
        // the same way before comparing.
        Path sciezka = plik.toRealPath();
        try (Stream<Path> uchwyty = Files.list(Path.of("/proc/self/fd"))) {
            return uchwyty.filter(uchwyt -> {
                try {
                    return Files.readSymbolicLink(uchwyt).equals(sciezka);
                } catch (IOException zamkniety) {
                    return false;
                }
            }).count();
        }
    }

    private static ZliczObiektyTagProcesor parsuj(Path plik, int zdarzenie) throws Exception {
        ZliczObiektyTagProcesor procesor = new ZliczObiektyTagProcesor();
        procesor.setEvent(zdarzenie);
        DomStaxParser parser = new DomStaxParser();
        parser.dodajProcesor(procesor);
        parser.parsuj(plik.toString());
        return procesor;
    }

    @Test
    void procesorBezWezlaDomDzialaTakzeNaKoncuElementu() throws Exception {
        // The example file holds five counted objects when the processor reacts at element ends.
        assertEquals(5, parsuj(PLIK, XMLEvent.END_ELEMENT).getLiczbaObiektow());
    }

    @Test
    void plikJestZamykanyPoBledzieWSrodkuParsowania() throws Exception {
        // Renaming the first closing featureMember tag makes the tags mismatch, so parsing fails
        // partway through the file rather than at the start.
        String gml = Files.readString(PLIK).replaceFirst("</gml:featureMember>", "</gml:featureMembr>");
        Path bledny = Files.writeString(folder.resolve("bledny.gml"), gml);

        assertThrows(XMLStreamException.class, () -> parsuj(bledny, XMLEvent.START_ELEMENT));

        // Zero means the parser released the file even though it stopped with an exception.
        assertEquals(0, otwarteUchwyty(bledny));
    }
}
