<?xml version="1.0" encoding="UTF-8"?>
<!-- Szablon raportu PDF: przeksztalca przejsciowy XML wyniku (element Wynik) w XSL-FO -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:attribute-set name="komorka">
        <xsl:attribute name="border">0.5pt solid black</xsl:attribute>
        <xsl:attribute name="padding">2pt</xsl:attribute>
    </xsl:attribute-set>

    <xsl:template match="/Wynik">
        <fo:root font-family="DejaVuSans" font-size="8pt">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="strona" page-width="297mm" page-height="210mm" margin="12mm">
                    <fo:region-body margin-bottom="8mm"/>
                    <fo:region-after extent="6mm"/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="strona">
                <fo:static-content flow-name="xsl-region-after">
                    <fo:block text-align="end">Strona <fo:page-number/></fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="14pt" font-weight="bold" space-after="6pt">Raport z weryfikacji pliku</fo:block>
                    <fo:table width="100%" table-layout="fixed" space-after="8pt">
                        <fo:table-column column-width="35%"/>
                        <fo:table-column column-width="65%"/>
                        <fo:table-body>
                            <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Nazwa pliku</xsl:with-param><xsl:with-param name="wartosc" select="NazwaPliku"/></xsl:call-template>
                            <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wynik ogólny kontroli</xsl:with-param><xsl:with-param name="wartosc" select="WynikOgolnyKontroli"/></xsl:call-template>
                            <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Data wygenerowania raportu</xsl:with-param><xsl:with-param name="wartosc" select="DataWygenerowaniaRaportu"/></xsl:call-template>
                            <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wersja aplikacji</xsl:with-param><xsl:with-param name="wartosc" select="WersjaAplikacji"/></xsl:call-template>
                            <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wersja szablonu weryfikacji</xsl:with-param><xsl:with-param name="wartosc" select="WersjaSzablonuWeryfikacji"/></xsl:call-template>
                        </fo:table-body>
                    </fo:table>
                    <xsl:apply-templates select="Podsumowanie"/>
                    <xsl:apply-templates select="WalidacjaZeSchematem"/>
                    <xsl:apply-templates select="KontroleAtrybutowe"/>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <xsl:template name="wiersz">
        <xsl:param name="nazwa"/>
        <xsl:param name="wartosc"/>
        <fo:table-row>
            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block font-weight="bold"><xsl:value-of select="$nazwa"/></fo:block></fo:table-cell>
            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="$wartosc"/></fo:block></fo:table-cell>
        </fo:table-row>
    </xsl:template>

    <xsl:template match="Podsumowanie">
        <fo:block font-size="12pt" font-weight="bold" space-after="4pt">Podsumowanie</fo:block>
        <fo:table width="100%" table-layout="fixed" space-after="8pt">
            <fo:table-column column-width="35%"/>
            <fo:table-column column-width="65%"/>
            <fo:table-body>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Walidacja ze schematem</xsl:with-param><xsl:with-param name="wartosc" select="WalidacjaZeSchematem"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole atrybutowe</xsl:with-param><xsl:with-param name="wartosc" select="KontroleAtrybutowe"/></xsl:call-template>
                <xsl:for-each select="ZestawienieLiczboweKontroli">
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole wykonane</xsl:with-param><xsl:with-param name="wartosc" select="Wykonano"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole pozytywne</xsl:with-param><xsl:with-param name="wartosc" select="Pozytywne"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole negatywne</xsl:with-param><xsl:with-param name="wartosc" select="Negatywne"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole wymagające interpretacji</xsl:with-param><xsl:with-param name="wartosc" select="WymagaInterpretacji"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrole z błędem krytycznym</xsl:with-param><xsl:with-param name="wartosc" select="BladKrytyczny"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Suma kontroli</xsl:with-param><xsl:with-param name="wartosc" select="Suma"/></xsl:call-template>
                </xsl:for-each>
            </fo:table-body>
        </fo:table>
    </xsl:template>

    <xsl:template match="WalidacjaZeSchematem">
        <fo:block font-size="12pt" font-weight="bold" space-after="4pt">Walidacja ze schematem</fo:block>
        <fo:table width="100%" table-layout="fixed" space-after="8pt">
            <fo:table-column column-width="35%"/>
            <fo:table-column column-width="65%"/>
            <fo:table-body>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Status kontroli</xsl:with-param><xsl:with-param name="wartosc" select="StatusKontroli"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wynik kontroli</xsl:with-param><xsl:with-param name="wartosc" select="WynikKontroli"/></xsl:call-template>
                <xsl:if test="LiczbaBledow">
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Liczba błędów</xsl:with-param><xsl:with-param name="wartosc" select="LiczbaBledow"/></xsl:call-template>
                    <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Liczba wyświetlanych błędów</xsl:with-param><xsl:with-param name="wartosc" select="WyswietlanychBledow"/></xsl:call-template>
                </xsl:if>
            </fo:table-body>
        </fo:table>
        <xsl:for-each select="ListaBledow/BladKontroli">
            <fo:block space-after="2pt"><xsl:value-of select="."/></fo:block>
        </xsl:for-each>
    </xsl:template>

    <xsl:template match="KontroleAtrybutowe">
        <fo:block font-size="12pt" font-weight="bold" space-before="6pt" space-after="4pt">Kontrole atrybutowe</fo:block>
        <fo:table width="100%" table-layout="fixed" space-after="8pt">
            <fo:table-column column-width="35%"/>
            <fo:table-column column-width="65%"/>
            <fo:table-body>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Status kontroli</xsl:with-param><xsl:with-param name="wartosc" select="StatusKontroli"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wynik kontroli</xsl:with-param><xsl:with-param name="wartosc" select="WynikKontroli"/></xsl:call-template>
            </fo:table-body>
        </fo:table>
        <xsl:apply-templates select="GrupaKontroliAtrybutowych"/>
    </xsl:template>

    <xsl:template match="GrupaKontroliAtrybutowych">
        <fo:block font-size="11pt" font-weight="bold" space-before="6pt" space-after="4pt">Grupa kontroli: <xsl:value-of select="Nazwa"/></fo:block>
        <xsl:apply-templates select="KontrolaAtrybutowa"/>
    </xsl:template>

    <xsl:template match="KontrolaAtrybutowa">
        <fo:table width="100%" table-layout="fixed" space-before="4pt" space-after="4pt">
            <fo:table-column column-width="35%"/>
            <fo:table-column column-width="65%"/>
            <fo:table-body>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Kontrola</xsl:with-param><xsl:with-param name="wartosc" select="concat(Id, ' - ', Nazwa)"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Status kontroli</xsl:with-param><xsl:with-param name="wartosc" select="StatusKontroli"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Wynik kontroli</xsl:with-param><xsl:with-param name="wartosc" select="WynikKontroli"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Komunikat</xsl:with-param><xsl:with-param name="wartosc" select="Komunikat"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Liczba błędów</xsl:with-param><xsl:with-param name="wartosc" select="LiczbaBledow"/></xsl:call-template>
                <xsl:call-template name="wiersz"><xsl:with-param name="nazwa">Liczba wyświetlanych błędów</xsl:with-param><xsl:with-param name="wartosc" select="WyswietlanaLiczbaBledow"/></xsl:call-template>
            </fo:table-body>
        </fo:table>
        <xsl:if test="ListaBledow/BladKontroliAtrybutowej">
            <fo:table width="100%" table-layout="fixed" space-after="8pt">
                <fo:table-column column-width="16%"/>
                <fo:table-column column-width="18%"/>
                <fo:table-column column-width="18%"/>
                <fo:table-column column-width="16%"/>
                <fo:table-column column-width="16%"/>
                <fo:table-column column-width="16%"/>
                <fo:table-header>
                    <fo:table-row font-weight="bold">
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block>Klasa</fo:block></fo:table-cell>
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block>Lokalny ID</fo:block></fo:table-cell>
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block>GML ID</fo:block></fo:table-cell>
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut1Nazwa"/></fo:block></fo:table-cell>
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut2Nazwa"/></fo:block></fo:table-cell>
                        <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut3Nazwa"/></fo:block></fo:table-cell>
                    </fo:table-row>
                </fo:table-header>
                <fo:table-body>
                    <xsl:for-each select="ListaBledow/BladKontroliAtrybutowej">
                        <fo:table-row>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Klasa"/></fo:block></fo:table-cell>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="LokalnyID"/></fo:block></fo:table-cell>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="GMLID"/></fo:block></fo:table-cell>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut1Wartosc"/></fo:block></fo:table-cell>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut2Wartosc"/></fo:block></fo:table-cell>
                            <fo:table-cell xsl:use-attribute-sets="komorka"><fo:block><xsl:value-of select="Atrybut3Wartosc"/></fo:block></fo:table-cell>
                        </fo:table-row>
                    </xsl:for-each>
                </fo:table-body>
            </fo:table>
        </xsl:if>
    </xsl:template>
</xsl:stylesheet>
