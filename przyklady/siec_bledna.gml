<?xml version="1.0" encoding="UTF-8"?>
<gml:FeatureCollection xmlns:gml="http://www.opengis.net/gml/3.2" xmlns:ges="urn:gesut:dak:przyklad" gml:id="kolekcja_2">
  <gml:featureMember>
    <ges:GES_PrzewodWodociagowy gml:id="PW_2">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>PW_000002</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2020-05-01</ges:startObiekt>
      <ges:funkcja>rozdzielczy</ges:funkcja>
      <ges:srednica>sto</ges:srednica>
      <ges:geometria><gml:Point gml:id="P_4" srsName="EPSG:2180"><gml:pos>500000.1 300000.2</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodWodociagowy>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_UrzadzenieWodociagowe gml:id="UW_2">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>UW_000002</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:rodzaj>hydrant</ges:rodzaj>
      <ges:geometria><gml:Point gml:id="P_5" srsName="EPSG:2180"><gml:pos>500005.0 300005.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_UrzadzenieWodociagowe>
  </gml:featureMember>
</gml:FeatureCollection>
