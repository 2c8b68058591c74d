/*
 * Shows a modal information or error window built from an FXML layout, with this object acting as
 * the layout's controller. The constructor loads the layout, which fills the annotated label and
 * image fields, then creates the stage, sets the window icon and modality, and fills in title,
 * texts and type graphic. Callers then use showAndWait or close on the same stage. If loading
 * fails, the error is only logged and stage stays null.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery.komponenty;

import java.io.IOException;
import java.net.URISyntaxException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class AlertDialog {

    private static final Logger log = Logger.getLogger(AlertDialog.class);

    /**
     * Both paths are classpath resources looked up through getResource in setGraphic, so they must
     * exist in a jar on the runtime classpath.
     */
    private static final String INFO_ICON = "/com/sun/javafx/scene/control/skin/modena/dialog-information.png";
    private static final String ERROR_ICON = "/com/sun/javafx/scene/control/skin/modena/dialog-error.png";

    @FXML
    private ImageView imageView;

    @FXML
    private Label headerText;

    @FXML
    private Label contentText;

    private Stage stage;

    /**
     * The icon argument goes straight to the Image(String) constructor, so it must be a URL or
     * classpath string that Image can resolve.
     */
    public AlertDialog(Type typ, String title, String header, String content, String icon) {

        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/fxml/alert_dialog.fxml"));
            // The controller must be set before load so the FXML loader injects imageView,
            // headerText and contentText into this instance.
            loader.setController(this);
            AnchorPane panel = loader.load();

            // tworzenie komponentów
            stage = new Stage();
            //set Stage icon
            Image image = new Image(icon);
            stage.getIcons().add(image);

            Scene scene = new Scene(panel);
            stage.setScene(scene);

            //blocks events to all other application windows while the dialog is open
            stage.initModality(Modality.APPLICATION_MODAL);

            // ustawienie typu dialog alertu
            setGraphic(typ);

            initialize(title, header, content, typ);

        } catch (IOException e) {
            log.error(e);
        }
    }

    /**
     * Blocks the calling code until the window is closed.
     */
    public void showAndWait() {
        stage.showAndWait();
    }


    private void initialize(String title, String header, String content, Type typ) {
        stage.setTitle(title);
        headerText.setText(header);
        contentText.setText(content);
        stage.setResizable(false);
        setGraphic(typ);
    }

    private void setGraphic(Type typ) {
        try {
            // Only URISyntaxException is caught here, so a missing resource surfaces as an
            // unchecked exception.
            imageView.setImage(new Image(getClass().getResource(typ.getPath()).toURI().toString()));
        } catch (URISyntaxException e) {
            log.error("Blad ustawiania grafiki", e);
        }
    }

    public void close() {
        stage.close();
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Replacing the stage makes showAndWait, close and getStage act on the new stage instead.
     */
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public enum Type {
        INFO(INFO_ICON),
        ERROR(ERROR_ICON);

        private String path;

        Type(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

}
