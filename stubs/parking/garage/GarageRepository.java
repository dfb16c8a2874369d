package garage;

import android.content.Context;

import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;

/**
 * Stand-in for the parking framework: the garage of the open provider, named after the mall it
 * was opened for; none before a provider opens.
 */
public final class GarageRepository {

    /**
     * A garage and its name.
     */
    public static final class Garagem {
        private final String nomeGaragem;

        Garagem(String nomeGaragem) {
            this.nomeGaragem = nomeGaragem;
        }

        public String getNomeGaragem() {
            return nomeGaragem;
        }
    }

    public static String nome;

    private GarageRepository() {
    }

    public static Garagem getLinkcGarage(Context context) {
        return nome == null ? null : new Garagem(nome);
    }

    public static Garagem getNeposGarage(Context context) {
        return nome == null ? null : new Garagem(nome);
    }
}
