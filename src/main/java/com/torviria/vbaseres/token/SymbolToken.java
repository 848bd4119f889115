package com.torviria.vbaseres.token;

/**
 * SymbolToken 用于存储符号相关的配置数据。
 */
public class SymbolToken implements IToken {

    private final int wght;  // 字重 (如 400, 600)
    private final int size;  // 字号

    /**
     * 構造函數
     *
     * @param wght 字重，如 400 或 600
     * @param size 字號
     */
    public SymbolToken(int wght, int size) {
        // The values are copied from a SymbolType and never change after construction.
        this.wght = wght;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public int getWght() {
        return wght;
    }
}
