/*
 * Drives the file-checking screen by linking its controls to the shared check parameters from
 * aplikacja.getParametryKontroli() and running WykonajKontroleService in the background.
 * inicjujKontroler must run first: it groups the two check-type radio buttons, binds fields both
 * ways to parameter properties and registers listeners that refresh counters, lock controls and
 * clear the log. wykonajKontrole checks the inputs, resets run state, builds a new service, binds
 * its progress and messages to the screen and restarts it. Success or failure ends in
 * ustawZakonczenieKontroli, and a failure is also routed to obsluzWyjatekWalidacji to choose an
 * alert.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import java.text.MessageFormat;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BladParsowaniaXMLException;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.WykonajKontroleService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.WalidatorWejsciowyUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladWalidatoraXsd;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakPlikuXsdException;
import pl.gov.dorvelix.gesut.dak.enumy.RodzajPlikuEnum;

public class KontroleContoller extends BazowyController {

	private static final String BUNDLE_ZAKTUALIZOWANO_SCIEZKE = "zaktualizowanoSciezke";
	private static final String BUNDLE_INFORMACJA = "informacja";
	private static final String BUNDLE_BLEDY_BRAK_PLIKU_XSD = "kontrole.bledy.brakPlikuXsd";
	private static final String BUNDLE_BLEDY_NIEPOPRAWNY_PLIK_GML = "kontrola.bledy.niepoprawnyPlikGML";
	private static final String BUNDLE_OBECNIE_WERYFIKOWANY_PLIK = "kontrola.obecnieWeryfikowanyPlik";
	private static final String BUNDLE_BLAD_APLIKACJI = "bladAplikacji";
	
	/**
	 * A new instance is created on every accepted run, so the listeners and bindings attached in
	 * wykonajKontrole belong to that run's service only.
	 */
	private WykonajKontroleService<Void> wykonajKontroleService;

    @FXML
    private Button wykonajKontroleButton;
    
    @FXML
    private Button wybierzKontrolowanyPlikButton;
    
    @FXML
    private Button przerwijKontroleButton;
    
    @FXML
    private TextArea logowanieArea;
    
    @FXML
    private RadioButton walidacjaXSD;
    
    @FXML
    private RadioButton kontroleAtrybutowe;
    
    @FXML
    private TextArea komunikatPlikowText;
    
    @FXML
    private CheckBox czyRaportPDF;
    
    @FXML
    private CheckBox czyRaportCSV;
    
    @FXML
    private TextField sciezkaDoRaportu;
    
    @FXML
    private TextField sciezkaDoSchematuAplikacyjnego;
    
    @FXML
    private TextField sciezkaDoSzablonuKontroli;
    
    @FXML
    private TitledPane ustawieniaOcjonalnePanel;
    
    @FXML
    private Button wyswietlWyborFolderuRaportuButton;
    
    @FXML
    private ProgressBar pasekPostepu;
    
    @FXML
    private Label licznik;
    
    @FXML
    private Label numerWeryfikowanegoPliku;
    
    @FXML
    private HBox licznikBox;
    
    /**
     * Created in inicjujKontroler; it makes the two check-type radio buttons mutually exclusive.
     */
    ToggleGroup wyborTypuKontroli;
    
	@Override
	public void inicjujKontroler() {
		wyborTypuKontroli = new ToggleGroup();
		walidacjaXSD.setToggleGroup(wyborTypuKontroli);
		kontroleAtrybutowe.setToggleGroup(wyborTypuKontroli);
				
		// Turns the selected radio button into two opposite flags; when no toggle is selected,
		// both flags are set to false.
		wyborTypuKontroli.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
			
			@Override
			public void changed(ObservableValue<? extends Toggle> ov, Toggle old_toggle,
					Toggle new_toggle) {
				if (walidacjaXSD.isSelected()) {
					aplikacja.getParametryKontroli().czyWalidacjaProperty().set(true);
					aplikacja.getParametryKontroli().czyKontroleAtrybutoweProperty().set(false);
				} else if (kontroleAtrybutowe.isSelected()) {
					aplikacja.getParametryKontroli().czyWalidacjaProperty().set(false);
					aplikacja.getParametryKontroli().czyKontroleAtrybutoweProperty().set(true);
				} else {
					aplikacja.getParametryKontroli().czyWalidacjaProperty().set(false);
					aplikacja.getParametryKontroli().czyKontroleAtrybutoweProperty().set(false);	
				}
			}
		});
		
		// Wczesniej zaznaczony typ weryfikacji
		if (aplikacja.getParametryKontroli().czyKontroleAtrybutoweProperty().get()) {
			kontroleAtrybutowe.setSelected(true);
		} else {
			// Defaults to XSD validation whenever the attribute flag is false; because the toggle
			// listener is already registered, this selection also writes the matching pair of
			// flags back.
			walidacjaXSD.setSelected(true);
		}
		
		czyRaportPDF.selectedProperty().bindBidirectional(aplikacja.getParametryKontroli().czyRaportPDFProperty());
		czyRaportCSV.selectedProperty().bindBidirectional(aplikacja.getParametryKontroli().czyRaportCSVProperty());
		komunikatPlikowText.setWrapText(true);
		// Kept hidden until a run starts, and later shown only for attribute checks.
		licznikBox.setVisible(false);
		komunikatPlikowText.textProperty().bindBidirectional(aplikacja.getParametryKontroli().komunikatPlikuDoKontroliProperty());
		sciezkaDoRaportu.textProperty().bindBidirectional(aplikacja.getParametryKontroli().sciezkaWybranegoFolderuRaportowProperty());	
		sciezkaDoSchematuAplikacyjnego.textProperty()
				.bindBidirectional(aplikacja.getParametryKontroli().sciezkaDoSchematuAplikacyjnegoProperty());
		sciezkaDoSzablonuKontroli.textProperty()
				.bindBidirectional(aplikacja.getParametryKontroli().sciezkaDoSzablonuKontroliProperty());
		
		// Any change to the file message resets the object total, the counter text and the log.
		aplikacja.getParametryKontroli().komunikatPlikuDoKontroliProperty().addListener((ObservableValue<? extends String> ov, 
				final String staraWartosc, final String nowaWartosc) -> obsluzDodaniePlikow());
		
		// Locks the controls while a run is in progress and unlocks them when the flag turns
		// false.
		aplikacja.getParametryKontroli().czyKontrolaWTrakcieProperty().addListener((ObservableValue<? extends Boolean> ov, 
				final Boolean staraWartosc, final Boolean nowaWartosc) -> zablokujDoKontroli(nowaWartosc));

		aplikacja.getParametryKontroli().liczbaSkontrolowanychObiektowProperty()
				.addListener((ObservableValue<? extends Number> ov, final Number staraWartosc,
						final Number nowaWartosc) -> aktualizujPasekPostepu(nowaWartosc));
		
		// An external lock request reuses the same locking, with the cancel button also disabled.
		aplikacja.getParametryKontroli().blokadaOknaProperty().addListener((ObservableValue<? extends Boolean> ov, 
				final Boolean staraWartosc, final Boolean nowaWartosc) -> blokadaOknaKontroli(nowaWartosc));
		
		// A second listener on the same flag switches the counters' visibility, but only in
		// attribute-check mode.
		aplikacja.getParametryKontroli().czyKontrolaWTrakcieProperty().addListener((ObservableValue<? extends Boolean> ov, 
				final Boolean staraWartosc, final Boolean nowaWartosc) -> aktualizujWidocznoscLicznikaObiektow(nowaWartosc));
		
		aplikacja.getParametryKontroli().liczbaObiektowPlikuProperty().addListener(
				(ObservableValue<? extends Number> ov, final Number staraWartosc, final Number nowaWartosc) -> aktualizujLiczbeObiektow(nowaWartosc));
		
		// Added after the two-way bindings, so the initial values do not raise the alert; every
		// later change, whether typed or set through the bound property, shows it.
		sciezkaDoSchematuAplikacyjnego.textProperty().addListener((
				ObservableValue<? extends String> ov, final String staraWartosc, final String nowaWartosc) -> wyswietlInfoOZmianieSciezek());
		
		sciezkaDoSzablonuKontroli.textProperty().addListener((
				ObservableValue<? extends String> ov, final String staraWartosc, final String nowaWartosc) -> wyswietlInfoOZmianieSciezek());
		
		aplikacja.getParametryKontroli().liczbaSkontrolowanychPlikowProperty().addListener(
				(ObservableValue<? extends Number> ov, final Number staraWartosc, final Number nowaWartosc) -> aktualizujLiczbePlikow(nowaWartosc));
	}

	/**
	 * Builds "checked/total" from the argument and the stored object count, e.g. 5 checked of 120
	 * gives "5/120".
	 */
	public void aktualizujPasekPostepu(Number liczbaObiektow) {
		licznik.setText(liczbaObiektow.intValue() + "/"
				+ aplikacja.getParametryKontroli().liczbaObiektowPlikuProperty().intValue());
	}
	
	/**
	 * Defers the label update to the JavaFX thread through Platform.runLater, so it can be
	 * triggered by property changes made on another thread; the message gets the current file
	 * number and the size of the file list, e.g. 2 and 3.
	 */
	public void aktualizujLiczbePlikow(Number numerPliku) {
		Platform.runLater(() -> {
			String komunikat = bundle.getString(BUNDLE_OBECNIE_WERYFIKOWANY_PLIK);
			komunikat = MessageFormat.format(komunikat, String.valueOf(numerPliku.intValue()), 
					String.valueOf(aplikacja.getParametryKontroli().getPlikiDoKontroli().size()));
			numerWeryfikowanegoPliku.setText(komunikat);
		} 
		);
	}
	
	/**
	 * Ignores the new total passed in and resets the text to "0/total", reading the total from the
	 * property.
	 */
	public void aktualizujLiczbeObiektow(Number liczbaObiektow) {
		Platform.runLater(() -> aktualizujPasekPostepu(0));
	}
	
	/**
	 * The order matters: zablokujDoKontroli(true) enables the cancel button, so it has to be
	 * disabled again afterwards.
	 */
	public void blokadaOknaKontroli(Boolean bool) {
		zablokujDoKontroli(bool);
		if (bool) {
			przerwijKontroleButton.setDisable(true);
		}
	}
	
	/**
	 * In XSD mode this does nothing, so visibility stays as set elsewhere.
	 */
	private void aktualizujWidocznoscLicznikaObiektow(Boolean czyKontrolaWTrakcie) {
		if (aplikacja.getParametryKontroli().czyKontroleAtrybutoweProperty().get()) {
			licznikBox.setVisible(czyKontrolaWTrakcie);
			numerWeryfikowanegoPliku.setVisible(czyKontrolaWTrakcie);
		}
	}
	
	private void obsluzDodaniePlikow() {
		aplikacja.getParametryKontroli().setLiczbaObiektowPliku(0);
		aktualizujPasekPostepu(0);
		// A bound text property cannot be set directly in JavaFX, so the log is unbound before it
		// is cleared.
		logowanieArea.textProperty().unbind();
		logowanieArea.clear();
	}
	
	/**
	 * Picks one branch in this order. A missing XSD file shows an alert without logging. XSD or
	 * parse errors are logged and shown. An Error is only logged. Otherwise the service's last
	 * message is shown if it is not null. If it is null, the exception is logged and a generic
	 * alert appears.
	 */
	private void obsluzWyjatekWalidacji(final Throwable ex) {
		
		final String msg = wykonajKontroleService.getLastMessage();
		
		if (ex instanceof BrakPlikuXsdException) {
			KomunikatyUtils.budujAlertBleduWalidacji(bundle.getString(BUNDLE_BLEDY_BRAK_PLIKU_XSD), ex.getMessage()).showAndWait();
		} else if (ex instanceof BladWalidatoraXsd || ex instanceof BladParsowaniaXMLException) {
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(ex);
			KomunikatyUtils.budujAlertBleduWalidacji(bundle.getString(BUNDLE_BLEDY_NIEPOPRAWNY_PLIK_GML), ex.getMessage())
					.showAndWait();
		} else if (ex instanceof Error ) {
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(ex);
		} else if (msg != null) {
			KomunikatyUtils.budujAlertBleduWalidacji(msg).showAndWait();
		} else {
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(ex);	
			KomunikatyUtils.budujAlertBleduWalidacji(bundle.getString(BUNDLE_BLAD_APLIKACJI)).showAndWait();
		}
	}
	
	public void wykonajKontrole() {
		ustawieniaOcjonalnePanel.setExpanded(false);
		
		// If neither report format is selected, both are switched on before validation.
		if (!aplikacja.getParametryKontroli().isCzyRaportPDF() && !aplikacja.getParametryKontroli().isCzyRaportCSV()) {
			aplikacja.getParametryKontroli().setCzyRaportPDF(true);
			aplikacja.getParametryKontroli().setCzyRaportCSV(true);
		}
		
		if (czyPrawidloweParametryWejsciowe()) {
			// Resets the run state; setting the in-progress flag fires the listeners that lock the
			// controls and show the counters.
			aplikacja.getParametryKontroli().czyWykonanoKontroleProperty().setValue(false);
			aplikacja.getParametryKontroli().czyKontrolaWTrakcieProperty().setValue(true);
			aplikacja.getParametryKontroli().getWynikiKontroli().clear();
			numerWeryfikowanegoPliku.setVisible(true);
			
			wykonajKontroleService = new WykonajKontroleService<>();
			
			// Only the FAILED state is handled here; the exception is read from this run's service
			// instance.
			wykonajKontroleService.stateProperty().addListener((observable, oldValue, newValue) -> {
				if (newValue == Worker.State.FAILED) {
					obsluzWyjatekWalidacji(wykonajKontroleService.getLastException());
				} 
			});
			
			// The bar follows the service's own progress, which Worker updates on the FX thread.
			pasekPostepu.progressProperty().bind(wykonajKontroleService.progressProperty());
			
			wykonajKontroleService.setOgolneParametryKontroli(aplikacja.getParametryKontroli());
			wykonajKontroleService.setPlikWynikowy(aplikacja.getPlikWynikowy());
			
			// Both outcomes pass true, so after a failure the run is still marked as done and the
			// file label is hidden.
			wykonajKontroleService.setOnSucceeded(e -> ustawZakonczenieKontroli(true));
			wykonajKontroleService.setOnFailed(e -> ustawZakonczenieKontroli(true));
			
			// Every new service message replaces the whole log text instead of adding to it.
			wykonajKontroleService.messageProperty().addListener((observable, oldValue, newValue) -> {
				logowanieArea.setText(newValue);
				logowanieArea.appendText("");
			});
			
			// Service.restart cancels any running task, resets the service and starts it again.
			wykonajKontroleService.restart();
		}
	}
	
	private boolean czyPrawidloweParametryWejsciowe() {
		// Delegates to the input validator along with the window; a false result stops the run
		// before any state is changed.
		return WalidatorWejsciowyUtils.walidujDaneWejsciowe(aplikacja.getParametryKontroli(), okno);
	}
	
	/**
	 * Clearing the in-progress flag fires the listeners that unlock the controls and hide the
	 * counters.
	 */
	public void ustawZakonczenieKontroli(Boolean czyPomyslnie) {
		aplikacja.getParametryKontroli().czyKontrolaWTrakcieProperty().setValue(false);
		if (czyPomyslnie) {
			aplikacja.getParametryKontroli().czyWykonanoKontroleProperty().setValue(true);
			numerWeryfikowanegoPliku.setVisible(false);
		}	
	}
	
	/**
	 * While a run is in progress, only the cancel button stays enabled. The path fields for the
	 * schema and the template are not changed in either branch.
	 */
	public void zablokujDoKontroli(Boolean czyWTrakcieKontroli) {
		if (czyWTrakcieKontroli) {
			przerwijKontroleButton.setDisable(false);
			wykonajKontroleButton.setDisable(true);
			walidacjaXSD.setDisable(true);
			kontroleAtrybutowe.setDisable(true);
			wybierzKontrolowanyPlikButton.setDisable(true);
			wyswietlWyborFolderuRaportuButton.setDisable(true);
			ustawieniaOcjonalnePanel.setDisable(true);
			czyRaportPDF.setDisable(true);
			czyRaportCSV.setDisable(true);
			sciezkaDoRaportu.setDisable(true);
			komunikatPlikowText.setDisable(true);
		} else {
			przerwijKontroleButton.setDisable(true);
			wykonajKontroleButton.setDisable(false);
			wybierzKontrolowanyPlikButton.setDisable(false);
			wyswietlWyborFolderuRaportuButton.setDisable(false);
			ustawieniaOcjonalnePanel.setDisable(false);
			czyRaportPDF.setDisable(false);
			czyRaportCSV.setDisable(false);
			sciezkaDoRaportu.setDisable(false);
			komunikatPlikowText.setDisable(false);
			walidacjaXSD.setDisable(false);
			kontroleAtrybutowe.setDisable(false);
		}
	}
	
	/**
	 * The button is disabled first, so the same service cannot be cancelled twice.
	 */
	public void przerwijKontrole() {
		przerwijKontroleButton.setDisable(true);
		wykonajKontroleService.cancel();
	}
	
	public void wyswietlWyborFolderuRaportu() {
		// Opens the folder picker starting at the report folder used last.
		pobierzSciezkeFolderu(RodzajPlikuEnum.FOLDER_DO_RAPORTU, aplikacja.getParametryKontroli().sciezkaDoOstatniegoFolderuRaportowProperty().getValue());
	}
	
	public void wyswietlInfoOZmianieSciezek() {
		// Shown after each change to the schema or template path.
		KomunikatyUtils.budujIWyswietlAlertInfo(bundle.getString(BUNDLE_INFORMACJA), bundle.getString(BUNDLE_ZAKTUALIZOWANO_SCIEZKE));
	}
	
}
