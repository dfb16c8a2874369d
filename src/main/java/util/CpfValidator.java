/*
 * Validates a CPF by stripping separators and then recomputing both check digits from the digits
 * before them.
 */
package util;

/**
 * Checks a CPF: 11 digits (dots and dash allowed), not all the same, with both check digits right.
 */
public final class CpfValidator {

    private CpfValidator() {
    }

    public static boolean isValid(String cpf) {
        String digitos = cpf.replaceAll("[.\\-\\s]", "");
        if (!digitos.matches("\\d{11}") || digitos.chars().distinct().count() == 1) {
            return false;
        }
        return digito(digitos, 9) == digitos.charAt(9) - '0' && digito(digitos, 10) == digitos.charAt(10) - '0';
    }

    private static int digito(String digitos, int tamanho) {
        int soma = 0;
        for (int i = 0; i < tamanho; i++) {
            // Weights run from tamanho+1 down to 2. For 39053344705 the first sum is 221, and 2210
            // % 11 = 10 gives 0; the second sum is 259, and 2590 % 11 gives 5.
            soma += (digitos.charAt(i) - '0') * (tamanho + 1 - i);
        }
        int resto = (soma * 10) % 11;
        return resto == 10 ? 0 : resto;
    }
}
