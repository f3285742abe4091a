// Working replacement for Brigadier's ArgumentType (com.mojang:brigadier, served by no registry here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Parses one whole word, unlike Brigadier, which reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
