/*
 * Runs processar either on a shared thread pool through executar or on the calling thread through
 * executarAgora. The result or the error is handed to the listener through entregar. entregar
 * checks cancelada and listener at delivery time. Cancelling, or clearing listener, therefore
 * stops the callbacks but not work already started. resultado and erro are set just before the
 * listener is called, so the listener reads them from the task it receives.
 */
package api.request;

import android.os.Handler;
import android.os.Looper;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work that runs off the main thread and reports to its ConexaoListener on the main thread: the
 * result goes to resultado, or the error to erro. A cancelled task reports nothing.
 */
public abstract class CancellableTask {

    /**
     * One cached pool is shared by all tasks; it starts threads as needed and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Public and not final, so setting it to null also stops delivery.
     */
    public ConexaoListener listener;
    public final String tag;
    public Object resultado;
    public ErroConexaoException erro;
    /**
     * volatile because cancelar may run on another thread while the worker is finishing.
     */
    public volatile boolean cancelada;

    public CancellableTask(ConexaoListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    /**
     * Runs on a worker thread and returns the result, or throws the error to report.
     */
    protected abstract Object processar() throws ErroConexaoException;

    public final void executar() {
        // The handler is bound to the main looper, whichever thread calls executar, so delivery
        // always lands on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> processarEEntregar(main::post));
    }

    /**
     * Runs the work on the calling thread and reports to the listener there, before returning.
     */
    public final void executarAgora() {
        // Runnable::run delivers synchronously on this thread before the method returns.
        processarEEntregar(Runnable::run);
    }

    /**
     * Runs the work here and hands its result, or its error, to the listener through entrega.
     */
    private void processarEEntregar(Executor entrega) {
        Object result = null;
        ErroConexaoException error = null;
        try {
            result = processar();
        } catch (ErroConexaoException e) {
            error = e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            error = new ErroConexaoException(-1001);
        }
        // Effectively-final copies for the lambda below.
        final Object finalResult = result;
        final ErroConexaoException finalError = error;
        entrega.execute(() -> entregar(finalResult, finalError));
    }

    private void entregar(Object result, ErroConexaoException error) {
        // Read once, so both the null check and the call use the same listener.
        ConexaoListener target = listener;
        // Checked at delivery, not before the work, so a task cancelled mid-run still runs but
        // reports nothing and keeps its old resultado and erro.
        if (cancelada || target == null) {
            return;
        }
        // Stored before the callback so the listener can read them from the task.
        resultado = result;
        erro = error;
        if (error == null) {
            target.conexaoRetornouComSucesso(this);
        } else {
            target.conexaoRetornouComErro(this);
        }
    }

    public final void cancelar() {
        cancelada = true;
    }

    public final Object getResultado() {
        return resultado;
    }
}
