<?xml version="1.0" encoding="UTF-8"?>
<gml:FeatureCollection xmlns:gml="http://www.opengis.net/gml/3.2" xmlns:ges="urn:gesut:dak:przyklad" gml:id="kolekcja_3">
  <gml:featureMember>
    <ges:GES_PrzewodWodociagowy gml:id="PW_3">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>PW_000003</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2020-05-01</ges:startObiekt>
      <ges:funkcja>magistralny</ges:funkcja>
      <ges:material>stal</ges:material>
      <ges:srednica>150</ges:srednica>
      <ges:geometria><gml:Point gml:id="P_6" srsName="EPSG:2180"><gml:pos>500000.1 300000.2</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodWodociagowy>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_PrzewodWodociagowy gml:id="PW_4">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>wod-4</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2020-05-01</ges:startObiekt>
      <ges:koniecObiekt>2019-12-31</ges:koniecObiekt>
      <ges:funkcja>rozdzielczy</ges:funkcja>
      <ges:srednica>5000</ges:srednica>
      <ges:uwagi>przewód ułożony w rurze osłonowej pod torowiskiem tramwajowym i chodnikiem</ges:uwagi>
      <ges:geometria><gml:Point gml:id="P_7" srsName="EPSG:4326"><gml:pos>52.1 21.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodWodociagowy>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_PrzewodKanalizacyjny gml:id="PK_2">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>PK_000002</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2019-03-15</ges:startObiekt>
      <ges:funkcja>przyłącze</ges:funkcja>
      <ges:material>PVC</ges:material>
      <ges:srednica>10</ges:srednica>
      <ges:geometria><gml:Point gml:id="P_8" srsName="EPSG:2180"><gml:pos>500010.0 300020.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_PrzewodKanalizacyjny>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_UrzadzenieWodociagowe gml:id="UW_3">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>UW_000003</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2021-07-20</ges:startObiekt>
      <ges:rodzaj>hydrant</ges:rodzaj>
      <ges:geometria><gml:Point gml:id="P_9" srsName="EPSG:2180"><gml:pos>500005.0 300005.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_UrzadzenieWodociagowe>
  </gml:featureMember>
  <gml:featureMember>
    <ges:GES_UrzadzenieWodociagowe gml:id="UW_4">
      <ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL.PZGIK.GESUT</ges:przestrzenNazw><ges:lokalnyId>UW_000004</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP>
      <ges:startObiekt>2021-07-20</ges:startObiekt>
      <ges:rodzaj>zasuwa</ges:rodzaj>
      <ges:geometria><gml:Point gml:id="P_10" srsName="EPSG:2180"><gml:pos>500006.0 300006.0</gml:pos></gml:Point></ges:geometria>
    </ges:GES_UrzadzenieWodociagowe>
  </gml:featureMember>
</gml:FeatureCollection>
