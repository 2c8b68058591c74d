<?xml version="1.0" encoding="UTF-8"?>
<gml:FeatureCollection xmlns:gml="http://www.opengis.net/gml/3.2" xmlns:ges="urn:gesut:dak:przyklad" gml:id="kolekcja_1">
  <gml:featureMember>
    <ges:GES_PrzewodWodociagowy gml:id="PW_1">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>PW_000001</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2020-05-01</ges:startObiekt>
      <ges:funkcja>rozdzielczy</ges:funkcja>
      <ges:material>żeliwo</ges:material>
      <ges:srednica>150</ges:srednica>
      <ges:uwagi>przewód pod jezdnią</ges:uwagi>
      <ges:geometria><gml:Point gml:id="P_1" srsName="EPSG:2180"><gml:pos>500000.1 300000.2</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodWodociagowy>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_PrzewodKanalizacyjny gml:id="PK_1">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>PK_000001</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2019-03-15</ges:startObiekt>
      <ges:koniecObiekt>2024-01-10</ges:koniecObiekt>
      <ges:funkcja>przesyłowy</ges:funkcja>
      <ges:material>PVC</ges:material>
      <ges:srednica>300</ges:srednica>
      <ges:geometria><gml:Point gml:id="P_2" srsName="EPSG:2180"><gml:pos>500010.0 300020.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodKanalizacyjny>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_UrzadzenieWodociagowe gml:id="UW_1">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>UW_000001</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2021-07-20</ges:startObiekt>
      <ges:rodzaj>hydrant</ges:rodzaj>
      <ges:numer>H-12</ges:numer>
      <ges:geometria><gml:Point gml:id="P_3" srsName="EPSG:2180"><gml:pos>500005.0 300005.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_UrzadzenieWodociagowe>
  </gml:featureMember>
</gml:FeatureCollection>
