// Working replacement for Brigadier's CommandSyntaxException (com.mojang:brigadier, served by no registry here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
